// Stand-in for com.appcoins.sdk.billing.listeners.AppCoinsBillingStateListener (AppCoins/Catappult billing).
package com.appcoins.sdk.billing.listeners;

public interface AppCoinsBillingStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
