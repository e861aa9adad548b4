/*
 * Builds a second-version login request from caller-supplied profile values (auth token, avatar,
 * email, gender, name, user id) plus a JSON string of device and app context. create stores the
 * caller's values, tags the request with identity type 12 and calls buildParams, which reads the
 * ElvaTorSDK singleton and DeviceUtils.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestV2 {

    public static LoginRequestV2 create(String auth_token,String avatar,
                                        String email,String gender,String name,String user_id){
        LoginRequestV2 request = new LoginRequestV2();
        request.setAuth_token(auth_token);

        request.setAccount_params(buildParams());
        // Fixed at 12 whatever the input, whereas LoginEmailRequest uses the caller's value.
        request.setIdentity_type(12);
        request.setAvatar(avatar);
        request.setEmail(email);
        request.setGender(gender);
        request.setName(name);
        request.setUser_id(user_id);
        request.setTs(System.currentTimeMillis()/1000);

        return request;
    }

    public String account_params;
    public String auth_token;
    public String avatar;
    public String email;
    public String gender;
    public int identity_type;
    public String name;
    public long ts;
    public String user_id;


    public void setAccount_params(String account_params) {
        this.account_params = account_params;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private static String buildParams(){

        JSONObject object = new JSONObject();
        try {
            object.put("game_id",ElvaTorSDK.getInstance().getSdkParams().getGameName());
            // Here the device id goes under the key device, whereas the JSON in LoginEmailRequest
            // uses device_id.
            object.put("device",DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
            object.put("channel",ElvaTorSDK.getInstance().getSdkParams().getChannel());
            object.put("os", "ANDROID");
            // In org.json a put with a null value removes the key, so a missing language or ad id
            // is simply absent from the string.
            object.put("language",DeviceUtils.getDeviceLanguage(ElvaTorSDK.getInstance().getApplication()));
            object.put("advertising_id",ElvaTorSDK.getInstance().getSdkParams().getAdID());
            object.put("version","1.5.17");
            object.put("package_name",ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        }catch (JSONException e){
            e.printStackTrace();
        }

        return object.toString();
    }
}
