// Stand-in for com.facebook.FacebookSdk (Facebook core).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile String applicationId;
    private static volatile boolean initialized, autoInit, autoLogAppEvents;

    public static void setApplicationId(String id) { applicationId = id; }

    public static String getApplicationId() { return applicationId; }

    public static void setAutoInitEnabled(boolean enabled) { autoInit = enabled; }

    /**
     * Does nothing here, while the real call runs the SDK's deferred initialisation.
     */
    public static void fullyInitialize() {}

    public static void sdkInitialize(Context context) { initialized = true; }

    public static boolean isInitialized() { return initialized; }

    public static void setAutoLogAppEventsEnabled(boolean enabled) { autoLogAppEvents = enabled; }
}
