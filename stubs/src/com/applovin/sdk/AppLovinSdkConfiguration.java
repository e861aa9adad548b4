// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin MAX).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    ConsentDialogState getConsentDialogState();

    enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }
}
