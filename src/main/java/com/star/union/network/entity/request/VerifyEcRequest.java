/*
 * Holds an email verification request built from the caller's email and code. The game id is read
 * from the SDK params and a time in whole seconds is added. Getters exist for code, email and ts,
 * but not for game_id, which is reachable only through the public field.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

/**
 * 邮箱验证请求实体类
 */
public class VerifyEcRequest {
    public String code;
    public String email;
    public long ts;
    public int game_id;

    public static VerifyEcRequest create(String email, String code) {
        VerifyEcRequest request = new VerifyEcRequest();
        request.setEmail(email);
        request.setCode(code);

        // getGameName feeds an int field, so it must return an int id. The SDK params must be set
        // before create is called.
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setTs(System.currentTimeMillis() / 1000);
        return request;

    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public long getTs() {
        return ts;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
