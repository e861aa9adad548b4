// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing): a product the store sells, priced by standin.StandIn.Billing.
package com.android.billingclient.api;

import standin.StandIn;

public class SkuDetails {
    private final StandIn.Billing.Product product;
    private final String type;

    SkuDetails(StandIn.Billing.Product product, String type) { this.product = product; this.type = type; }

    public String getSku() { return product.id; }

    public String getType() { return type; }

    /**
     * Title and description just repeat the sku.
     */
    public String getTitle() { return product.id; }

    public String getDescription() { return product.id; }

    public String getPrice() { return product.formattedPrice(); }

    public long getPriceAmountMicros() { return product.priceMicros; }

    public String getPriceCurrencyCode() { return product.currency; }
}
