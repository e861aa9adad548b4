/*
 * Payment listener with five outcomes: success, failure with a code, cancel, order-check result
 * and completion.
 */
package com.star.union.network.plugin.interfaces;

public interface OnPayListener {

    void paySuccess(String desc);

    void payFailed(int code, String desc);

    void payCancel();

    void checkOrderResult(String desc);

    void payComplete(String desc);
}
