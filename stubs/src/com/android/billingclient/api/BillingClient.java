// Stand-in for com.android.billingclient.api.BillingClient (Play Billing). The store sells every product it is asked
// about, priced by standin.StandIn.Billing, and a purchase flow ends unpaid (USER_CANCELED) unless a test set
// StandIn.Billing.purchaseFlowResponse. Results come back on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandIn;

public class BillingClient {
    /** Purchases owned and not yet consumed, by token, with their product type. */
    private static final Map<String, Purchase> owned = new ConcurrentHashMap<>();
    private static final Map<String, String> ownedType = new ConcurrentHashMap<>();

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        /**
         * Builds even with no listener set, where Play Billing throws; purchase results then reach
         * no one.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    private static BillingResult result(int code) { return new BillingResult(code, code == BillingResponseCode.OK ? "" : "stand-in store: " + code); }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener l) {
        // Always connects with OK and never reports a disconnect, unlike the real service.
        StandIn.post(() -> { ready = true; l.onBillingSetupFinished(result(BillingResponseCode.OK)); });
    }

    /**
     * Answers OK for any feature string, supported or not.
     */
    public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.OK); }

    /**
     * None of the query, purchase or consume calls checks isReady, where Play Billing reports
     * SERVICE_DISCONNECTED before setup finishes.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String id : params.skus) {
            list.add(new SkuDetails(StandIn.Billing.product(id), params.type));
        }
        StandIn.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product q : params.products) {
            // Every requested id comes back priced, even ones Play Billing would leave out as
            // unknown.
            list.add(new ProductDetails(StandIn.Billing.product(q.productId), q.productType));
        }
        StandIn.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productId();
        Integer set = StandIn.Billing.purchaseFlowResponse;
        int code = set == null ? BillingResponseCode.USER_CANCELED : set;
        StandIn.post(() -> {
            if (code != BillingResponseCode.OK) {
                if (listener != null) listener.onPurchasesUpdated(result(code), null);
                return;
            }
            String token = "standin-token-" + UUID.randomUUID();
            Purchase purchase;
            try {
                purchase = new Purchase(new JSONObject().put("orderId", "GPA.STANDIN-" + token.substring(14, 26))
                        .put("packageName", activity.getPackageName()).put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
                        .put("obfuscatedAccountId", params.obfuscatedAccountId).put("obfuscatedProfileId", params.obfuscatedProfileId)
                        .put("quantity", 1).put("acknowledged", false).toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.put(token, purchase);
            ownedType.put(token, params.productType());
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            if (listener != null) listener.onPurchasesUpdated(result(BillingResponseCode.OK), list);
        });
        // Returns OK at once without showing any purchase screen; the outcome reaches the listener
        // later.
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean had = owned.remove(params.purchaseToken) != null;
        ownedType.remove(params.purchaseToken);
        StandIn.post(() -> l.onConsumeResponse(result(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = owned.get(params.purchaseToken);
        if (p != null) p.acknowledged = true;
        StandIn.post(() -> l.onAcknowledgePurchaseResponse(result(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, Purchase> e : owned.entrySet()) {
            if (params.productType.equals(ownedType.get(e.getKey()))) list.add(e.getValue());
        }
        StandIn.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
