// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;
    final SkuDetails skuDetails;
    final String obfuscatedAccountId, obfuscatedProfileId;

    private BillingFlowParams(Builder b) {
        productDetailsParams = b.productDetailsParams; skuDetails = b.skuDetails;
        obfuscatedAccountId = b.obfuscatedAccountId; obfuscatedProfileId = b.obfuscatedProfileId;
    }

    /** The product id and type this flow buys. */
    String productId() { return skuDetails != null ? skuDetails.getSku() : productDetailsParams.get(0).productDetails.getProductId(); }

    String productType() { return skuDetails != null ? skuDetails.getType() : productDetailsParams.get(0).productDetails.getProductType(); }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParams = new ArrayList<>();
        private SkuDetails skuDetails;
        private String obfuscatedAccountId, obfuscatedProfileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { productDetailsParams = new ArrayList<>(list); return this; }

        public Builder setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; return this; }

        public Builder setObfuscatedAccountId(String id) { obfuscatedAccountId = id; return this; }

        public Builder setObfuscatedProfileId(String id) { obfuscatedProfileId = id; return this; }

        /**
         * Builds with nothing checked, while Play Billing throws when no product is set.
         */
        public BillingFlowParams build() { return new BillingFlowParams(this); }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) { this.productDetails = productDetails; this.offerToken = offerToken; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; return this; }

            public Builder setOfferToken(String offerToken) { this.offerToken = offerToken; return this; }

            public ProductDetailsParams build() { return new ProductDetailsParams(productDetails, offerToken); }
        }
    }
}
