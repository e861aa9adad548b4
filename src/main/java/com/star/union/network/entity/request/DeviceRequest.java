/*
 * Gathers a snapshot of device, network, app and account identifiers into one flat object whose
 * public and private fields carry the report. The static create reads everything from the
 * ElvaTorSDK singleton and the DeviceUtils, NetUtils and ElvaTorUtil helpers. It fills the fields
 * through the setters and derives a combined identifier from four of those values. The setters
 * only assign, so create is the one place that decides what each field holds.
 */
package com.star.union.network.entity.request;

import android.util.Base64;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

public class DeviceRequest {

    public String advertising_id;
    public int channel;
    public String device;
    public String device_model;
    public int game_id;
    public String ip;
    public String mac;
    public String manufacturer;
    public String os;
    public String package_name;
    /**
     * simulator, elvator_id and v1_account are private and have no getters in this class, so
     * create and their setters are the only code here that writes them.
     */
    private boolean simulator;
    private String elvator_id;
    public long ts;
    public String version;
    /**
     * Defaults to 0, and create sets it only when the SDK holds account info.
     */
    private long v1_account;

    /**
     * Builds the device report from the SDK singleton, so ElvaTorSDK must already hold its
     * params and application before this is called.
     */
    public static DeviceRequest create(){
        DeviceRequest request = new DeviceRequest();
        request.setChannel(ElvaTorSDK.getInstance().getSdkParams().getChannel());
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        request.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setOs("ANDROID");
        request.setPackage_name( ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.5.17");
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Seconds since the epoch, truncated by integer division: 12345 ms gives 12.
        request.setTs(System.currentTimeMillis() / 1000);

        request.setDevice_model(DeviceUtils.getDeviceModel());
        request.setManufacturer(DeviceUtils.getDeviceManuf());
        // the union id is the md5 of the Base64 of device id, ad id, model and manufacturer
        String juhe_id = DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication())
                       + ElvaTorSDK.getInstance().getSdkParams().getAdID()
                       + DeviceUtils.getDeviceModel()
                       + DeviceUtils.getDeviceManuf();
        // Base64.DEFAULT wraps the output and ends it with a newline, so that newline is part of
        // what gets hashed, and changing the flag changes every elvator_id. A null ad id enters
        // the concatenation as the text "null", and getBytes uses the platform default charset.
        String juhe_id_b64 = Base64.encodeToString(juhe_id.getBytes(),Base64.DEFAULT);

        request.setSimulator(DeviceUtils.isSimulator(ElvaTorSDK.getInstance().getApplication()));

        if (ElvaTorSDK.getInstance().getAccountInfo() != null){
            request.setV1_account(ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
        }

        // Device id and model are read again for the hash rather than reused from the request.
        // Both helpers must return the same value on each call for the id to agree with the
        // reported fields.
        request.setElvator_id(ElvaTorUtil.md5(juhe_id_b64));

        return request;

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

    public void setV1_account(long v1_account) {
        this.v1_account = v1_account;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
