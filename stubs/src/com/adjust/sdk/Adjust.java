// Stand-in for com.adjust.sdk.Adjust (Adjust v5): logs events once initialised.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private static AdjustConfig config;

    public static void initSdk(AdjustConfig adjustConfig) { config = adjustConfig; }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) return;
        Log.d("Adjust", "event " + event.eventToken + " revenue=" + event.revenue + " " + event.currency
                + " order=" + event.orderId + " partner=" + event.partnerParameters + " callback=" + event.callbackParameters);
    }
}
