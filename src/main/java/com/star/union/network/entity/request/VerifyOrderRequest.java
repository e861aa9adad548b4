/*
 * Builds the request that verifies a Google purchase on the payment server. create takes the
 * purchase data from the caller: account id, game order id, store order id, sku, purchase token,
 * receipt, micros price, currency code and a price string. It adds IP, MAC and device id read
 * through the SDK's application, along with package name, game id and advertising id from the SDK
 * params. It also reads the server and role ids the SDK singleton holds, and fixes os to
 * "ANDROID", plat_type to "GOOGLE" and pay_type to 1.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.NetUtils;
import com.star.union.network.utils.ElvaTorUtil;

/**
 * 支付服务器验证实体类
 */
public class VerifyOrderRequest {

    public String version;
    private String plat_type;
    public long price_amount_micros;
    public String price_currency_code;
    public String device_model;
    public String manufacturer;
    public int pay_type;
    public String purchase_token;
    public String price;
    public String receipt;
    public String sku;
    public String server_id;
    public String role_id;
    public String advertising_id;
    public String cp_order_id;
    public String device;
    public int game_id;
    public String ip;
    public String mac;

    public String order_id;

    public String os;
    public String package_name;
    public long account_id;
    public long ts;

    /**
     * Unlike VerifyFlexRequest, account_id comes from the caller and not from the SDK's account
     * info. order_sku is stored as sku and google_price as price, and nothing is validated.
     */
    public static VerifyOrderRequest create(long account_id, String cp_order_id, String order_id, String order_sku, String purchase_token, String receipt, long price_amount_micros,
                                            String price_currency_code, String google_price) {
        VerifyOrderRequest request = new VerifyOrderRequest();
        // The IP, MAC and device id are looked up again on every call, so each request reflects
        // the device state at the time it is built.
        request.setIp(NetUtils.getLocalIpAddress(ElvaTorSDK.getInstance().getApplication()));
        request.setMac(ElvaTorUtil.getMac(ElvaTorSDK.getInstance().getApplication()));
        request.setDevice(DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        request.setOs("ANDROID");
        request.setPackage_name(ElvaTorSDK.getInstance().getSdkParams().getPackageName());
        request.setVersion("1.5.17");
        request.setAccount_id(account_id);
        request.setCp_order_id(cp_order_id);
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());

        request.setOrder_id(order_id);
        request.setSku(order_sku);
        request.setReceipt(receipt);
        request.setPurchase_token(purchase_token);
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        // The time is in whole seconds, truncated: 7999 ms gives 7.
        request.setTs(System.currentTimeMillis() / 1000);
        request.setDevice_model(DeviceUtils.getDeviceModel());
        request.setManufacturer(DeviceUtils.getDeviceManuf());
        // The server and role ids are read at the moment create runs, so they must be set on the
        // SDK before this call. A later change to them does not reach a request that has already
        // been built.
        request.setServer_id(ElvaTorSDK.getInstance().getServer_id());
        request.setRole_id(ElvaTorSDK.getInstance().getRole_id());
        // The price is carried in two forms, the micros long and the google_price string, and the
        // code does no conversion between them, so both are sent exactly as the caller passed
        // them.
        request.setPrice_amount_micros(price_amount_micros);
        request.setPrice_currency_code(price_currency_code);
        request.setPrice(google_price);
        request.setPlat_type("GOOGLE");
        // Here pay_type is the int 1, while VerifyFlexRequest uses the string "flexion" in a field
        // of the same name.
        request.setPay_type(1);
        return request;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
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

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public void setPlat_type(String plat_type) {
        this.plat_type = plat_type;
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

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
