/*
 * Builds a second form of third-party login request in which the device and channel details sit
 * inside one JSON string, channel_params, rather than in separate fields. create stores the
 * account auth token, builds channel_params from the channel token and identity type, sets the
 * top-level identity_type to the fixed value 12, and stamps a time in seconds.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录2.0请求实体类
 */
public class ThirdLoginV2Request {

    private String auth_token;
    private String channel_params;
    private int identity_type;
    public long ts;

    /**
     * On a JSONException the stack trace is printed and the JSON built so far is still returned,
     * so keys put before the failure stay in it. With org.json, a null value removes that key
     * rather than storing null, so a missing SDK value drops out of the string.
     */
    private static String buildChannelParmas(String channel_token, int identity_type) {
        JSONObject json = new JSONObject();
        try {
            json.put("game_id", ElvaTorSDK.getInstance().getSdkParams().getGameName());
            json.put("device", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));//唯一id
            json.put("channel", ElvaTorSDK.getInstance().getSdkParams().getChannel());
            json.put("os", "ANDROID");
            json.put("language", DeviceUtils.getDeviceLanguage(ElvaTorSDK.getInstance().getApplication()));//语言 EG en
            json.put("advertising_id", ElvaTorSDK.getInstance().getSdkParams().getAdID());
            // This version literal must match the one in the other request classes.
            json.put("version", "1.5.17");
            json.put("auth_token", channel_token);
            json.put("identity_type", identity_type);
            json.put("package_name", ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static ThirdLoginV2Request create(String auth_token, String channel_token, int identity_type) {
        ThirdLoginV2Request request = new ThirdLoginV2Request();
        request.setAuth_token(auth_token);
        request.setChannel_params(buildChannelParmas(channel_token, identity_type));
        // The caller's identity_type reaches the server only inside channel_params; this top-level
        // field is always 12.
        request.setIdentity_type(12);
        request.setTs(System.currentTimeMillis() / 1000);
        return request;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setChannel_params(String channel_params) {
        this.channel_params = channel_params;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

}
