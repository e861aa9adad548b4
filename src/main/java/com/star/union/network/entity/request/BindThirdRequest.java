/*
 * Carries the data for binding a third-party identity to an existing account. The caller passes
 * the external user's id, name, email, avatar, identity type and auth token. create adds the same
 * device, network and app fields the other bind requests collect, plus a seconds timestamp.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

public class BindThirdRequest {
    public long account_id;
    public String advertising_id;
    /**
     * Held as a public field, so it is serialized along with every other public field of the
     * request.
     */
    public String auth_token;
    public String avatar;
    public String device;
    public String email;
    public int game_id;
    /**
     * An int stored without validation; create does not limit it to any set of values.
     */
    public int identity_type;
    public String ip;
    public String mac;
    public String name;
    public String os;
    public String package_name;
    public long ts;
    public String user_id;
    public String version;
    public String device_model;
    public String manufacturer;

    /**
     * user_id, name, email, avatar and auth_token are all Strings in a fixed order. Swapping two
     * of them compiles and silently misassigns fields. Each value is stored as passed, including
     * null.
     */
    public static BindThirdRequest create(long account_id, String user_id, String name, String email, String avatar, int identity_type, String auth_token) {
        BindThirdRequest result = new BindThirdRequest();
        result.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        result.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        result.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        result.setOs("ANDROID");
        result.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        result.setVersion("1.5.17");
        result.setAccount_id(account_id);
        result.setAuth_token(auth_token);
        result.setIdentity_type(identity_type);
        result.setName(name);
        result.setAvatar(avatar);
        result.setEmail(email);
        result.setUser_id(user_id);
        result.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Seconds, truncated by integer division.
        result.setTs((System.currentTimeMillis() / 1000));
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        result.setDevice_model(DeviceUtils.getDeviceModel());
        result.setManufacturer(DeviceUtils.getDeviceManuf());
        return result;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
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
