// Stand-in for com.tiktok.TikTokBusinessSdk (TikTok Business SDK): logs tracked events once initialised and started.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.TTBaseEvent;

public class TikTokBusinessSdk {
    private static TTConfig config;
    private static boolean tracking;

    public static void initializeSdk(TTConfig ttConfig) { config = ttConfig; }

    public static void startTrack() { tracking = config != null; }

    public static void trackTTEvent(TTBaseEvent event) {
        if (tracking) Log.d("TikTokBusinessSdk", "event " + event);
    }

    public enum LogLevel { NONE, INFO, WARN, DEBUG }

    public static class TTConfig {
        String appId, ttAppId;
        LogLevel logLevel = LogLevel.NONE;
        boolean autoIapTrack, debugMode;

        public TTConfig(Context context) {}

        public TTConfig setAppId(String appId) { this.appId = appId; return this; }

        public TTConfig setTTAppId(String ttAppId) { this.ttAppId = ttAppId; return this; }

        public TTConfig enableAutoIapTrack() { autoIapTrack = true; return this; }

        public TTConfig setLogLevel(LogLevel logLevel) { this.logLevel = logLevel; return this; }

        public TTConfig openDebugMode() { debugMode = true; return this; }
    }
}
