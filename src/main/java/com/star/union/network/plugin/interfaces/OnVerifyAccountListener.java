/*
 * Verify-account listener with the same three outcomes as the login listener, but keyed by channel
 * instead of user ID.
 */
package com.star.union.network.plugin.interfaces;

import com.star.union.network.entity.response.AccountInfo;

/**
 * verifyAccount接口回调
 */
public interface OnVerifyAccountListener {

    void onLoginSucceed(String channel, AccountInfo userInfo);

    void onLoginFailed(String channel, int errorCode, String desc);

    void onLoginCancel(String channel);
}
