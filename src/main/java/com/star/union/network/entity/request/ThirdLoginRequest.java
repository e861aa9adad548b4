/*
 * Builds the body of a third-party login call. create copies the caller's identity data (token,
 * user id, name, email, avatar, identity type) into the request. It then adds channel, game id,
 * package name and advertising id from the ElvaTorSDK singleton's params, plus IP, MAC and device
 * id read through the SDK's application, and a timestamp in seconds. The setters only assign the
 * public fields and nothing here validates them.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

/**
 * 第三方登录请求实体类
 */
public class ThirdLoginRequest {

    public String avatar;

    public int channel;

    public String device;

    public String device_model;

    public String email;

    public String auth_token;

    public int game_id;

    public String ip;

    public String mac;

    public String manufacturer;

    public String name;

    public String os;

    public String package_name;
    public String version;

    public String user_id;

    public long ts;

    public int identity_type;

    public String advertising_id;

    /**
     * Every SDK value is read with no null check, so the singleton must already hold its params
     * and application before this runs. The caller's arguments are stored as given, with userId
     * going to user_id and userName to name.
     */
    public static ThirdLoginRequest create(String auth_token, String userId, String userName, String email, String avatar, int identityType) {
        ThirdLoginRequest request = new ThirdLoginRequest();
        request.setChannel(ElvaTorSDK.getInstance().getSdkParams().getChannel());
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        // The "1.5.17" version literal also appears in ThirdLoginV2Request, VerifyFlexRequest and
        // VerifyOrderRequest, so a version change has to be made in each of them.
        request.setOs("ANDROID");
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.5.17");
        request.setAuth_token(auth_token);
        request.setName(userName);
        request.setAvatar(avatar);
        request.setEmail(email);
        request.setUser_id(userId);
        request.setIdentity_type(identityType);
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // The seconds value comes from integer division, which truncates the fraction: 12999 ms
        // gives 12.
        request.setTs(System.currentTimeMillis() / 1000);
        request.setDevice_model(DeviceUtils.getDeviceModel());
        request.setManufacturer(DeviceUtils.getDeviceManuf());
        return request;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
