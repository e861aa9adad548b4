/*
 * Builds a product lookup request for a store type and a set of product ids, adding device,
 * network and app details. create takes the game id, store type and cp_product_ids from the
 * caller. It reads the rest through the ElvaTorSDK singleton and the DeviceUtils, NetUtils and
 * ElvaTorUtil helpers, assigning each field through its setter.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

public class SkuIdRequest {
    public String advertising_id;
    /**
     * A single string that create stores unchanged, so the caller decides how the ids are joined
     * and with what separator.
     */
    public String cp_product_ids;
    public String device;
    public String device_model;
    public String os;
    public int game_id;
    public String ip;
    public String mac;
    public String manufacturer;
    public String package_name;
    public String store_type;
    public long ts;
    public String version;
    /**
     * game_id comes from the argument rather than from the SDK params as in the other requests
     * here, so a caller can ask about a game id other than the configured one.
     */
    public static SkuIdRequest create(int game_id,String store_type,String cp_product_ids){
        SkuIdRequest request = new SkuIdRequest();
        request.setCp_product_ids(cp_product_ids);
        request.setGame_id(game_id);
        request.setStore_type(store_type);
        request.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        // setDevice_os fills the os field with the fixed string ANDROID.
        request.setDevice_os("ANDROID");
        request.setPackage_name( ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.5.17");
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // ts is seconds: 61500 ms divided by 1000 gives 61.
        request.setTs(System.currentTimeMillis() / 1000);
        request.setDevice_model(DeviceUtils.getDeviceModel());
        request.setManufacturer(DeviceUtils.getDeviceManuf());
        return request;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setCp_product_ids(String cp_product_ids) {
        this.cp_product_ids = cp_product_ids;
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

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
