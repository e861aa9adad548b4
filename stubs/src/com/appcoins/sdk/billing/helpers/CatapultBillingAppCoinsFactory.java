// Stand-in for com.appcoins.sdk.billing.helpers.CatapultBillingAppCoinsFactory (AppCoins/Catappult billing).
package com.appcoins.sdk.billing.helpers;

import android.content.Context;

import com.appcoins.sdk.billing.AppcoinsBillingClient;
import com.appcoins.sdk.billing.PurchasesUpdatedListener;

public class CatapultBillingAppCoinsFactory {
    public static AppcoinsBillingClient BuildAppcoinsBilling(Context context, String base64PublicKey, PurchasesUpdatedListener listener) {
        // Context and key are ignored, unlike the real factory.
        return new AppcoinsBillingClient(listener);
    }
}
