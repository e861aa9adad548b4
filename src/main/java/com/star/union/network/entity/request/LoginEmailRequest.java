/*
 * Builds a login request that carries identity credentials both as top-level fields and again as a
 * JSON string in channel_params. create reads shared values from the ElvaTorSDK singleton and
 * DeviceUtils and stores the caller's identity values. It then calls buildChannelParmas to
 * serialise a second copy with extra keys such as language, version and package name. Getters
 * expose a subset of the fields.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEmailRequest {

    public String getAdvertising_id() {
        return advertising_id;
    }

    public int getChannel() {
        return channel;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getIdentity_auth() {
        return identity_auth;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public long getTs() {
        return ts;
    }

    /**
     * The parameter named channel is stored as identity_type, while the channel field itself comes
     * from the SDK params, so the two can differ.
     */
    public static LoginEmailRequest create(String identity_auth, String identity_id,String auth_token,int channel){

        LoginEmailRequest request = new LoginEmailRequest();
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        request.setChannel(ElvaTorSDK.getInstance().getSdkParams().getChannel());
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setDevice_id(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setIdentity_auth(identity_auth);
        request.setIdentity_id(identity_id);
        request.setAuth_token(auth_token);
        request.setIdentity_type(channel);
        request.setOs("ANDROID");
        // channel_params is built before ts is set and carries no ts of its own. Its identity_type
        // is always 10 whatever channel is passed, while the top-level identity_type follows the
        // argument.
        request.setChannel_params(buildChannelParmas(auth_token,channel,identity_auth,identity_id));
        request.setTs(System.currentTimeMillis() / 1000);

        return request;
    }

    public String advertising_id;
    public String auth_token;
    public int channel;
    public String channel_params;
    public String device_id;
    public int game_id;
    public String identity_auth;
    public String identity_id;
    public int identity_type;
    /**
     * os is private with no getter, so it is set only through setOs.
     */
    private String os;
    public long ts;

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannel_params(String channel_params) {
        this.channel_params = channel_params;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setIdentity_auth(String identity_auth) {
        this.identity_auth = identity_auth;
    }

    public void setIdentity_id(String identity_id) {
        this.identity_id = identity_id;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Reads the SDK singleton again rather than the request fields, so its values match the
     * top-level ones only if the SDK state does not change in between.
     */
    private static String buildChannelParmas(String auth_token,int channel,String identity_auth,String identity_id ){

        JSONObject object = new JSONObject();
        try {
            object.put("game_id",ElvaTorSDK.getInstance().getSdkParams().getGameName());
            object.put("device_id",DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
            object.put("channel",ElvaTorSDK.getInstance().getSdkParams().getChannel());
            object.put("os", "ANDROID");
            // On an org.json JSONObject, putting a null value removes the key, so a null
            // identity_auth or identity_id is left out of the JSON rather than written as null.
            object.put("identity_auth",identity_auth);
            object.put("identity_id",identity_id);
            object.put("language",DeviceUtils.getDeviceLanguage(ElvaTorSDK.getInstance().getApplication()));
            object.put("advertising_id",ElvaTorSDK.getInstance().getSdkParams().getAdID());
            object.put("version","1.5.17");
            object.put("auth_token",auth_token);
            object.put("identity_type",10);
            object.put("package_name",ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        }catch (JSONException e){
            e.printStackTrace();
        }

        return object.toString();
    }
}
