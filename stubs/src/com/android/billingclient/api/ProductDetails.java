// Stand-in for com.android.billingclient.api.ProductDetails (Play Billing): a product the store sells, priced by standin.StandIn.Billing.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

public final class ProductDetails {
    private final StandIn.Billing.Product product;
    private final String type;

    ProductDetails(StandIn.Billing.Product product, String type) { this.product = product; this.type = type; }

    public String getProductId() { return product.id; }

    public String getProductType() { return type; }

    /**
     * Title and description just repeat the product id rather than any store listing.
     */
    public String getTitle() { return product.id; }

    public String getDescription() { return product.id; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(type) ? new OneTimePurchaseOfferDetails(product) : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(type) ? Collections.singletonList(new SubscriptionOfferDetails(product)) : null;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final StandIn.Billing.Product product;

        OneTimePurchaseOfferDetails(StandIn.Billing.Product product) { this.product = product; }

        public String getFormattedPrice() { return product.formattedPrice(); }

        public long getPriceAmountMicros() { return product.priceMicros; }

        public String getPriceCurrencyCode() { return product.currency; }
    }

    public static final class SubscriptionOfferDetails {
        private final StandIn.Billing.Product product;

        SubscriptionOfferDetails(StandIn.Billing.Product product) { this.product = product; }

        /**
         * The offer token is only the id with a prefix, and each subscription has exactly one
         * offer with one pricing phase.
         */
        public String getOfferToken() { return "offer." + product.id; }

        public PricingPhases getPricingPhases() { return new PricingPhases(product); }
    }

    public static final class PricingPhases {
        private final StandIn.Billing.Product product;

        PricingPhases(StandIn.Billing.Product product) { this.product = product; }

        public List<PricingPhase> getPricingPhaseList() { return Collections.singletonList(new PricingPhase(product)); }
    }

    public static final class PricingPhase {
        private final StandIn.Billing.Product product;

        PricingPhase(StandIn.Billing.Product product) { this.product = product; }

        public String getFormattedPrice() { return product.formattedPrice(); }

        public long getPriceAmountMicros() { return product.priceMicros; }

        public String getPriceCurrencyCode() { return product.currency; }
    }
}
