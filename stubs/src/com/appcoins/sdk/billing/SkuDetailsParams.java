// Stand-in for com.appcoins.sdk.billing.SkuDetailsParams (AppCoins/Catappult billing).
package com.appcoins.sdk.billing;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    String itemType;
    List<String> moreItemSkus = new ArrayList<>();

    public void setItemType(String itemType) { this.itemType = itemType; }

    public void setMoreItemSkus(List<String> moreItemSkus) { this.moreItemSkus = new ArrayList<>(moreItemSkus); }
}
