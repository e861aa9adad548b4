/*
 * Bind result listener: success carries AccountInfo, failure an error code and message.
 */
package com.star.union.network.plugin.interfaces;

import com.star.union.network.entity.response.AccountInfo;

/**
 * Bind接口回调
 */
public interface OnBindListener {

    void onBindSuccess(AccountInfo backInfo);

    void onBindFailed(int errorCode, String msg);
}
