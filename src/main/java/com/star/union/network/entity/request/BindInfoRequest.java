/*
 * Captures device and app identity for an account, for a bind-info request. create gathers every
 * value except account_id from the ElvaTorSDK singleton and the device utilities in one pass, so
 * the SDK must already hold its params and application. Most fields have only setters and are read
 * through their public fields.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

public class BindInfoRequest {
    public long account_id;
    public String advertising_id;
    public String device;
    public String device_model;
    public String os;
    public int game_id;
    public String ip;
    public String mac;
    public String package_name;
    public long ts;
    public String version;
    public String manufacturer;

    /**
     * account_id is the only caller input. Each other value is fetched fresh on every call, so two
     * requests made at different moments can differ in ip or ts.
     */
    public static BindInfoRequest create(long account_id) {
        BindInfoRequest result = new BindInfoRequest();
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        result.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        result.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        result.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        // The os field is written through setDevice_os, whose name differs from the field. A
        // serializer that maps setter names rather than fields would see a different key.
        result.setDevice_os("ANDROID");
        result.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        result.setVersion("1.5.17");
        result.setAccount_id(account_id);
        result.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Seconds since the epoch, truncated by integer division (1,500 ms becomes 1).
        result.setTs((System.currentTimeMillis() / 1000));
        result.setDevice_model(DeviceUtils.getDeviceModel());
        result.setManufacturer(DeviceUtils.getDeviceManuf());
        return result;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    /**
     * Assigns the os field despite the device_os name.
     */
    public void setDevice_os(String os) {
        this.os = os;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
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

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
