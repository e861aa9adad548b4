// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics): logs events and consent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) { Log.d("FirebaseAnalytics", "event " + name + " " + params); }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) { Log.d("FirebaseAnalytics", "consent " + consentSettings); }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT = "content";
    }

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }
}
