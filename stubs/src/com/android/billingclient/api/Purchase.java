// Stand-in for com.android.billingclient.api.Purchase (Play Billing).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final JSONObject json;
    volatile boolean acknowledged;

    /**
     * The signature is ignored and not kept.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        originalJson = jsonPurchaseInfo;
        json = new JSONObject(jsonPurchaseInfo);
        acknowledged = json.optBoolean("acknowledged");
    }

    public String getOriginalJson() { return originalJson; }

    public String getOrderId() { return json.optString("orderId"); }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    /** The json's purchaseState 0 is PURCHASED, 4 is PENDING, as in the real library. */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 1)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public List<String> getProducts() { return Collections.singletonList(json.optString("productId")); }

    public List<String> getSkus() { return getProducts(); }

    public boolean isAcknowledged() { return acknowledged; }

    public AccountIdentifiers getAccountIdentifiers() {
        String account = json.optString("obfuscatedAccountId", null), profile = json.optString("obfuscatedProfileId", null);
        return account == null && profile == null ? null : new AccountIdentifiers(account, profile);
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
