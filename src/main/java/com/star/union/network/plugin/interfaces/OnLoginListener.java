/*
 * Login outcome listener. Every method receives a userId, with AccountInfo on success, a code and
 * description on failure, and nothing more on cancel.
 */
package com.star.union.network.plugin.interfaces;

import com.star.union.network.entity.response.AccountInfo;

public interface OnLoginListener {

    /**
     * 登录成功回调
     * params:
     *     accountInfo 账号信息
     */
    void onLoginSucceed(String userId, AccountInfo accountInfo);

    /**
     * 登录失败回调接口
     * @param desc
     */
    void onLoginFailed(String userId, int code, String desc);

    void onLoginCancel(String userId);
}
