// Stand-in for com.appcoins.sdk.billing.listeners.SkuDetailsResponseListener (AppCoins/Catappult billing).
package com.appcoins.sdk.billing.listeners;

import com.appcoins.sdk.billing.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
