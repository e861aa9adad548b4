// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin MAX): initialises at once (on the main looper), consent dialog does not apply.
package com.applovin.sdk;

import android.content.Context;

import standin.StandIn;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    public static AppLovinSdk getInstance(Context context) { return INSTANCE; }

    public void setMediationProvider(String mediationProvider) {}

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Always reports DOES_NOT_APPLY, whatever the region, while the real SDK decides this per
        // user.
        StandIn.post(() -> listener.onSdkInitialized(() -> AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
