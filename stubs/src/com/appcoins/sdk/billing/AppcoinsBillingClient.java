// Stand-in for com.appcoins.sdk.billing.AppcoinsBillingClient (AppCoins/Catappult billing). The store sells every
// product it is asked about, priced by standin.StandIn.Billing; a purchase flow ends unpaid (USER_CANCELED) unless a
// test set StandIn.Billing.purchaseFlowResponse. Results come back on the main looper.
package com.appcoins.sdk.billing;

import android.app.Activity;

import com.appcoins.sdk.billing.listeners.AppCoinsBillingStateListener;
import com.appcoins.sdk.billing.listeners.ConsumeResponseListener;
import com.appcoins.sdk.billing.listeners.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandIn;

public class AppcoinsBillingClient {
    /** Purchases owned and not yet consumed, by token. */
    private static final Map<String, Purchase> owned = new ConcurrentHashMap<>();

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    public AppcoinsBillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public void startConnection(AppCoinsBillingStateListener l) {
        // Always connects with OK and never reports a disconnect.
        StandIn.post(() -> { ready = true; l.onBillingSetupFinished(ResponseCode.OK.getValue()); });
    }

    public boolean isReady() { return ready; }

    public PurchasesResult queryPurchases(String skuType) {
        // Ignores skuType and returns every owned purchase, whatever its kind.
        return new PurchasesResult(new ArrayList<>(owned.values()), ResponseCode.OK.getValue());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String id : params.moreItemSkus) {
            // Every requested sku comes back priced, known or not.
            list.add(new SkuDetails(StandIn.Billing.product(id)));
        }
        StandIn.post(() -> l.onSkuDetailsResponse(ResponseCode.OK.getValue(), list));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Integer set = StandIn.Billing.purchaseFlowResponse;
        int code = set == null ? ResponseCode.USER_CANCELED.getValue() : set;
        StandIn.post(() -> {
            if (code != ResponseCode.OK.getValue()) {
                listener.onPurchasesUpdated(code, Collections.emptyList());
                return;
            }
            String token = "catappult:standin-" + UUID.randomUUID();
            String orderId = "standin-" + token.substring(19, 31);
            String json;
            try {
                json = new JSONObject().put("orderId", orderId).put("packageName", activity.getPackageName())
                        .put("productId", params.sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", token)
                        .put("purchaseState", 0).put("developerPayload", params.developerPayload).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Purchase purchase = new Purchase(orderId, token, params.sku, json, params.developerPayload);
            owned.put(token, purchase);
            listener.onPurchasesUpdated(ResponseCode.OK.getValue(), Collections.singletonList(purchase));
        });
        // Returns OK before any payment screen; the result reaches the listener later.
        return ResponseCode.OK.getValue();
    }

    public void consumeAsync(String token, ConsumeResponseListener l) {
        boolean had = owned.remove(token) != null;
        StandIn.post(() -> l.onConsumeResponse(had ? ResponseCode.OK.getValue() : ResponseCode.ITEM_NOT_OWNED.getValue(), token));
    }
}
