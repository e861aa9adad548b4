/*
 * Describes a purchase order tying a caller-supplied product, price and role to the current
 * account and device. create copies the order values given by the caller unchanged and fills the
 * device, network and app fields from ElvaTorSDK and the device utilities. The only value derived
 * in this file is the seconds timestamp.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

public class BindOrderRequest {
    public long account_id;
    public String advertising_id;
    public String channel;
    public String cp_order_id;
    public String cp_product_id;
    public String device;
    public int game_id;
    public String ip;
    public String mac;
    public String os;
    public String package_name;
    /**
     * Copied as given; create does not check the range of this int.
     */
    public int pay_type;
    public String price;
    /**
     * Kept alongside the price string and price_currency_code. create stores all three exactly as
     * passed and never checks that they agree with each other.
     */
    public long price_amount_micros;
    public String price_currency_code;
    public String role_id;
    public String server_id;
    public long ts;
    public String version;
    public String device_model;
    public String manufacturer;

    /**
     * Many parameters here share a type, such as the String ids and the channel, so passing them
     * in the wrong order still compiles and silently swaps fields. Channel is taken from the
     * caller as a String, unlike BuildAccountRequest, which reads an int channel from the SDK
     * params. game_id, package_name and advertising_id come from the SDK params, so the SDK must
     * be set up before this is called.
     */
    public static BindOrderRequest create(long account_id, String cp_order_id, String server_id, String role_id, String cp_product_id, int pay_type, String channel, String price, long price_amount_micros, String price_currency_code) {
        BindOrderRequest result = new BindOrderRequest();
        result.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        result.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        result.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        result.setOs("ANDROID");
        result.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        result.setVersion("1.5.17");
        result.setAccount_id(account_id);
        result.setCp_order_id(cp_order_id);
        result.setServer_id(server_id);
        result.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
        result.setRole_id(role_id);
        result.setPay_type(pay_type);
        result.setChannel(channel);
        result.setCp_product_id(cp_product_id);
        result.setPrice(price);
        result.setPrice_currency_code(price_currency_code);
        result.setPrice_amount_micros(price_amount_micros);
        result.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // Whole seconds: 2,750 ms of epoch time would give 2.
        result.setTs((System.currentTimeMillis() / 1000));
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

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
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

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_amount_micros(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
