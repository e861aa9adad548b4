/*
 * Assembles the account-creation payload from SDK params and device facts alone, with no caller
 * input. Besides the fields shared with the other requests, create derives elvator_id from four
 * device values and records whether the device is detected as a simulator and its language.
 */
package com.star.union.network.entity.request;

import android.util.Base64;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

/**
 * Account creation request. elvator_id and simulator are private with only getters, so they are
 * included only if the serializer reads getters or private fields.
 */
public class BuildAccountRequest {
    public String advertising_id;
    /**
     * An int here, read from the SDK params. Some other requests in this package carry channel as
     * a String.
     */
    public int channel;
    public String device;
    public int game_id;
    public String ip;
    public String mac;
    public String os;
    public String package_name;
    public long ts;
    public String version;
    public String device_model;
    public String manufacturer;
    private String elvator_id;
    private boolean simulator;
    public String language;

    /**
     * Every value depends on ElvaTorSDK already holding sdk params and an application. Several
     * lookups are repeated rather than reused from fields set earlier in the method.
     */
    public static BuildAccountRequest create() {
        BuildAccountRequest result = new BuildAccountRequest();
        result.setChannel(ElvaTorSDK.getInstance().getSdkParams().getChannel());
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        result.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        result.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        result.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        result.setOs("ANDROID");
        result.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        result.setVersion("1.5.17");
        result.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        result.setTs((System.currentTimeMillis() / 1000));
        result.setDevice_model(DeviceUtils.getDeviceModel());
        result.setManufacturer(DeviceUtils.getDeviceManuf());
        // The device id, advertising id, model and manufacturer are concatenated and
        // Base64-encoded. Base64.DEFAULT adds line breaks, including a trailing newline, and the
        // MD5 is taken of that text. A null part is written as "null" by string concatenation, so
        // an absent ad id still yields a stable id. Any other code that recomputes this id must
        // use the same order, flag and charset.
        result.setElvator_id(ElvaTorUtil.md5(Base64.encodeToString((DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()) + ElvaTorSDK.getInstance().getSdkParams().getAdID() + DeviceUtils.getDeviceModel() + DeviceUtils.getDeviceManuf()).getBytes(), Base64.DEFAULT)));
        // A boolean from DeviceUtils, sent only through the isSimulator getter, since the field is
        // private.
        result.setSimulator(DeviceUtils.isSimulator(ElvaTorSDK.getInstance().getApplication()));
        result.setLanguage(DeviceUtils.getDeviceLanguage(ElvaTorSDK.getInstance().getApplication()));
        return result;
    }

    public String getElvator_id() {
        return elvator_id;
    }

    public boolean isSimulator() {
        return simulator;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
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

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setSimulator(boolean simulator) {
        this.simulator = simulator;
    }

    public void setElvator_id(String elvator_id) {
        this.elvator_id = elvator_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
