// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook core): logs events.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        // Only writes to logcat, while the real logger uploads events.
        Log.d("AppEventsLogger", "event " + eventName + " " + valueToSum + " " + parameters);
    }

    public void logPurchase(java.math.BigDecimal amount, java.util.Currency currency) {
        Log.d("AppEventsLogger", "purchase " + amount + " " + currency);
    }
}
