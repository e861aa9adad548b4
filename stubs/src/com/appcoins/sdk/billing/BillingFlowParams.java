// Stand-in for com.appcoins.sdk.billing.BillingFlowParams (AppCoins/Catappult billing).
package com.appcoins.sdk.billing;

public class BillingFlowParams {
    final String sku, skuType, orderReference, developerPayload, origin;

    public BillingFlowParams(String sku, String skuType, String orderReference, String developerPayload, String origin) {
        this.sku = sku; this.skuType = skuType; this.orderReference = orderReference; this.developerPayload = developerPayload; this.origin = origin;
    }
}
