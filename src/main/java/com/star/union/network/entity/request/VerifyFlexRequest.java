/*
 * Builds the request that verifies a purchase made through the flexion channel. create maps the
 * caller's purchase data onto the fields and fixes both pay_channel and pay_type to "flexion". It
 * also adds the account id when the SDK holds account info, plus the SDK version, advertising id,
 * game id and a time in seconds.
 */
package com.star.union.network.entity.request;

import com.star.union.network.ElvaTorSDK;

/**
 * flex服务器验证实体类
 */
public class VerifyFlexRequest {

    public String version;
    public String advertising_id;
    private String cp_order_id;
    private String currency;
    private String flow_id;
    private String pay_channel;
    private String pay_type;
    private String Payload;
    private String price;
    private String role_id;
    private String server_id;
    private String Store;
    private String cp_product_id;
    private long account_id;
    public long ts;
    private int game_id;
    private String TransactionId;

    /**
     * Argument-to-field mapping: orderId fills both TransactionId and flow_id, serverId fills
     * server_id, and sku fills cp_product_id. None of the string arguments is checked for null.
     */
    public static VerifyFlexRequest create(String Store, String orderId, String Payload, String role_id, String serverId, String cp_order_id, String currency, double priceAmount, String sku) {
        VerifyFlexRequest request = new VerifyFlexRequest();

        // With no logged-in account info the branch is skipped and account_id keeps its default of
        // 0.
        if (ElvaTorSDK.getInstance().getAccountInfo() != null)
            request.setAccount_id(ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
        request.setCp_order_id(cp_order_id);
        request.setCurrency(currency);
        request.setTransactionId(orderId);
        request.setFlow_id(orderId);
        request.setPay_channel("flexion");
        request.setPayload(Payload);
        request.setPay_type("flexion");
        request.setRole_id(role_id);
        // The double becomes text via Double.toString, so 4.99 gives "4.99", 5 gives "5.0", and
        // 10000000.0 gives "1.0E7". Any reader of price must accept these forms.
        request.setPrice(priceAmount + "");
        request.setServer_id(serverId);
        request.setStore(Store);
        request.setCp_product_id(sku);

        // This version literal is shared with the other request classes and must be kept in step
        // with them.
        request.setVersion("1.5.17");
        request.setAdvertising_id(ElvaTorSDK.getInstance().getSdkParams().getAdID());
        request.setTs(System.currentTimeMillis() / 1000);
        request.setGame_id(ElvaTorSDK.getInstance().getSdkParams().getGameName());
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

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPayload(String payload) {
        Payload = payload;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setStore(String store) {
        Store = store;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
