// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics): prints and keeps
// (standin.StandIn.track) the events and consent it is handed.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

import standin.StandIn;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Any name is recorded; the library drops events with invalid or reserved names.
     */
    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) for (String k : params.keySet()) values.put(k, params.get(k));
        StandIn.track("FirebaseAnalytics", name + " " + values);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) { StandIn.track("FirebaseAnalytics", "consent " + consentSettings); }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT = "content";
    }

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }
}
