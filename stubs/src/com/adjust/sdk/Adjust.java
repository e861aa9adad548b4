// Stand-in for com.adjust.sdk.Adjust (Adjust v5): prints and keeps (standin.StandIn.track) each event it is handed,
// marked when the SDK was not initialised (the real one drops those).
package com.adjust.sdk;

import standin.StandIn;

public final class Adjust {
    private static AdjustConfig config;

    /**
     * Only stores the config; the real SDK checks it and starts tracking.
     */
    public static void initSdk(AdjustConfig adjustConfig) { config = adjustConfig; }

    public static void trackEvent(AdjustEvent event) {
        StandIn.track("Adjust", (config == null ? "(not initialised) " : "") + event.eventToken + " revenue=" + event.revenue + " " + event.currency
                + " order=" + event.orderId + " partner=" + event.partnerParameters + " callback=" + event.callbackParameters);
    }
}
