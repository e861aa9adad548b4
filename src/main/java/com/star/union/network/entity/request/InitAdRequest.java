/*
 * Collects identifiers for an ad initialisation call: the caller's ad_game value plus android id,
 * device id, MAC, advertising id, package name, model and manufacturer, read through the SDK
 * singleton and the DeviceUtils and ElvaTorUtil helpers. create fills each field through its
 * setter, and the getters expose most of them back. Unlike DeviceRequest, it reports both an
 * android id and a device id, and it names the package field packet_name.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.ElvaTorUtil;

public class InitAdRequest {
    /**
     * ad_game, android_id and version are private, so only their getters expose them.
     */
    private String ad_game;

    private String android_id;

    public String advertising_id;

    public String device_id;

    public String device_os;

    public int game_id;

    public String ip;

    public String mac;

    public String packet_name;

    public long ts;

    private String version;

    /**
     * device_model and manufacturer have setters but no getters in this class.
     */
    public String device_model;
    public String manufacturer;

    /**
     * ad_game is stored unchanged, while every other value is read at call time, so two calls to
     * create can give different ts values.
     */
    public static InitAdRequest create(String ad_game){
        InitAdRequest request = new InitAdRequest();
        request.setAd_game(ad_game);
        request.setAndroid_id(DeviceUtils.getAndroidId(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice_id(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        // The OS is the fixed string ANDROID and the version is a fixed literal, neither read from
        // the SDK.
        request.setDevice_os("ANDROID");
        request.setPacket_name( ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.5.17");
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // ts is whole seconds: dividing currentTimeMillis by 1000 drops the remainder, so 2999 ms
        // gives 2.
        request.setTs(System.currentTimeMillis() / 1000);
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setDevice_model(DeviceUtils.getDeviceModel());
        request.setManufacturer(DeviceUtils.getDeviceManuf());

        return request;
    }

    public String getAd_game() {
        return ad_game;
    }

    public String getAdvertising_id() {
        return advertising_id;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_os() {
        return device_os;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getPacket_name() {
        return packet_name;
    }

    public long getTs() {
        return ts;
    }

    public String getVersion() {
        return version;
    }

    public void setAd_game(String ad_game) {
        this.ad_game = ad_game;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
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

    public void setPacket_name(String packet_name) {
        this.packet_name = packet_name;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
