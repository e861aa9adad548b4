// Stand-in for com.appcoins.sdk.billing.Purchase (AppCoins/Catappult billing).
package com.appcoins.sdk.billing;

public class Purchase {
    private final String orderId, token, sku, originalJson, developerPayload;

    Purchase(String orderId, String token, String sku, String originalJson, String developerPayload) {
        this.orderId = orderId; this.token = token; this.sku = sku; this.originalJson = originalJson; this.developerPayload = developerPayload;
    }

    public String getOrderId() { return orderId; }

    public String getToken() { return token; }

    public String getSku() { return sku; }

    public String getOriginalJson() { return originalJson; }

    public String getDeveloperPayload() { return developerPayload; }
}
