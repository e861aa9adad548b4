/*
 * Builds a request carrying a caller-given uuid together with device, network and app details read
 * through the ElvaTorSDK singleton and the DeviceUtils, NetUtils and ElvaTorUtil helpers. create
 * fills every field through its setter, and only uuid has a getter.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

public class QuestionRequest {
    public String device;
    public String device_model;
    public String os;
    public int game_id;
    public String ip;
    public String mac;
    public String manufacturer;
    public String package_name;
    public long ts;
    public String version;
    /**
     * uuid is private, so getUuid is the only read access this class gives it.
     */
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    /**
     * uuid is stored as given, and a null is accepted and kept.
     */
    public static QuestionRequest create(String uuid){
        QuestionRequest request = new QuestionRequest();
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        // setDevice_os writes the field named os, and there is no setOs.
        request.setDevice_os("ANDROID");
        request.setPackage_name( ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        // The version is a fixed literal, and unlike DeviceRequest this request sends no
        // advertising id.
        request.setVersion("1.5.17");
        // Integer division makes ts whole seconds, so 5999 ms becomes 5.
        request.setTs(System.currentTimeMillis() / 1000);
        request.setUuid(uuid);
        request.setDevice_model(DeviceUtils.getDeviceModel());
        request.setManufacturer(DeviceUtils.getDeviceManuf());
        return request;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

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

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
