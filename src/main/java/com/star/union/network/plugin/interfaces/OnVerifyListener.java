/*
 * Verification listener: result carries a VerifyResponse plus transaction ID and data strings;
 * failure carries a code and message.
 */
package com.star.union.network.plugin.interfaces;

import com.star.union.network.entity.response.VerifyResponse;

public interface OnVerifyListener {
    void result(VerifyResponse result, String transactionID, String data);

    void failed(int code, String msg);
}
