/*
 * Builds the request that binds an email to an account. create takes the account id, email, auth
 * and code from the caller. It then adds app and device context read from the ElvaTorSDK singleton
 * and the device utilities, serialized into one JSON string held in account_params. The timestamp
 * and game_id are stamped at creation time.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

import org.json.JSONObject;

public class BindEmailRequest {
    public long account_id;
    public String account_params;
    public String auth;
    public String code;
    public String email;
    public int game_id;
    /**
     * Creation time in whole seconds since the epoch, set once in create.
     */
    public long ts;

    /**
     * Reads each context value in turn and puts it under a fixed key. If any lookup throws, the
     * stack trace is printed and the JSON built so far is returned. For example, a failure at the
     * device lookup leaves only channel and game_id in the string. Failures never reach the
     * caller.
     */
    private static String buildParamJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("channel", ElvaTorSDK.getInstance().getSdkParams().getChannel());
            jsonObject.put("game_id", ElvaTorSDK.getInstance().getSdkParams().getGameName());
            jsonObject.put("device", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
            jsonObject.put("ip", NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
            jsonObject.put("advertising_id", ElvaTorSDK.getInstance().getSdkParams().getAdID());
            jsonObject.put("package_name", ElvaTorSDK.getInstance().getSdkParams().getPackageName());
            jsonObject.put("mac", ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
            // version and os are fixed literals here. The other request classes write the same
            // literals into their own fields, so they must be changed together.
            jsonObject.put("version", "1.5.17");
            jsonObject.put("os", "ANDROID");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * account_params is built first and game_id read last; both depend on ElvaTorSDK already
     * holding sdk params and an application.
     */
    public static BindEmailRequest create(long accountId, String email, String auth, String code) {
        BindEmailRequest result = new BindEmailRequest();
        result.setAccount_params(buildParamJson());
        result.setAccount_id(accountId);
        result.setAuth(auth);
        result.setEmail(email);
        result.setCode(code);
        // Integer division truncates milliseconds to seconds, so 12,999 ms becomes 12.
        result.setTs((System.currentTimeMillis() / 1000));
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        return result;
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getAccount_params() {
        return account_params;
    }

    public String getAuth() {
        return auth;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public int getGame_id() {
        return game_id;
    }

    public long getTs() {
        return ts;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAccount_params(String account_params) {
        this.account_params = account_params;
    }

    public void setAuth(String auth) {
        this.auth = auth;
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
