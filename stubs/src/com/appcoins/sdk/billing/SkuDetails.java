// Stand-in for com.appcoins.sdk.billing.SkuDetails (AppCoins/Catappult billing): a product the store sells, priced by standin.StandIn.Billing.
package com.appcoins.sdk.billing;

import standin.StandIn;

public class SkuDetails {
    private final StandIn.Billing.Product product;

    SkuDetails(StandIn.Billing.Product product) { this.product = product; }

    public String getSku() { return product.id; }

    public String getPrice() { return product.formattedPrice(); }

    public long getPriceAmountMicros() { return product.priceMicros; }

    public String getPriceCurrencyCode() { return product.currency; }
}
