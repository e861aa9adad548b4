// Stand-in for com.appcoins.sdk.billing.types.SkuType (AppCoins/Catappult billing).
package com.appcoins.sdk.billing.types;

public enum SkuType { inapp, subs }
