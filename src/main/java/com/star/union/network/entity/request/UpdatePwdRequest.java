/*
 * Holds a password-change request made of an auth token, an identity_auth value and a time in
 * seconds. Unlike the sibling request classes, create reads no SDK or device state, so it can be
 * built before the SDK is set up.
 */
package com.star.union.network.entity.request;

/**
 * 修改密码请求实体类
 */
public class UpdatePwdRequest {
    public String auth_token;
    public String identity_auth;
    public long ts;


    public static UpdatePwdRequest create(String auth_token, String identity_auth) {
        UpdatePwdRequest request = new UpdatePwdRequest();
        request.setAuth_token(auth_token);
        request.setIdentity_auth(identity_auth);
        // The timestamp is Unix time truncated to whole seconds.
        request.setTs(System.currentTimeMillis() / 1000);
        return request;

    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getIdentity_auth() {
        return identity_auth;
    }

    public long getTs() {
        return ts;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setIdentity_auth(String identity_auth) {
        this.identity_auth = identity_auth;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
