// Stand-in for com.appcoins.sdk.billing.listeners.ConsumeResponseListener (AppCoins/Catappult billing).
package com.appcoins.sdk.billing.listeners;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
