// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin MAX).
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    /**
     * Kept only and never read here.
     */
    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }
}
