// Stand-in for com.appcoins.sdk.billing.PurchasesUpdatedListener (AppCoins/Catappult billing).
package com.appcoins.sdk.billing;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
