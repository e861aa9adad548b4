// Stand-in for com.tiktok.TikTokBusinessSdk (TikTok Business SDK): prints and keeps (standin.StandIn.track) each
// event it is handed, marked when tracking was not started (the real one drops those).
package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.TTBaseEvent;

import standin.StandIn;

public class TikTokBusinessSdk {
    private static TTConfig config;
    private static boolean tracking;

    public static void initializeSdk(TTConfig ttConfig) { config = ttConfig; }

    public static void startTrack() { tracking = config != null; }

    public static void trackTTEvent(TTBaseEvent event) {
        StandIn.track("TikTok", (tracking ? "" : "(not started) ") + event);
    }

    public enum LogLevel { NONE, INFO, WARN, DEBUG }

    /**
     * Unlike the SDK's TTConfig, this one ignores the context and only stores its settings, which
     * nothing here reads.
     */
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
