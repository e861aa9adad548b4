/*
 * SKU query listener: a PidResponse on success, a code and message on failure.
 */
package com.star.union.network.plugin.interfaces;

import com.star.union.network.entity.response.PidResponse;

public interface OnQuerySkuListener {
    void result(PidResponse result);
    void failed(int code, String msg);
}
