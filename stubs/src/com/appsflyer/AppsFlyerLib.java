// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer): prints and keeps (StandIn.track) the events and tokens it is
// handed; started, it reports an organic install
// as conversion data (on the main looper); the AppsFlyer id is a random id kept per device.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import standin.StandIn;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener conversionListener;
    private boolean debug;

    public static AppsFlyerLib getInstance() { return INSTANCE; }

    public String getSdkVersion() { return "6.x-standin"; }

    public void setHost(String hostPrefixName, String hostName) {}

    public void setDebugLog(boolean debug) { this.debug = debug; }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        AppsFlyerConversionListener l = conversionListener;
        if (l == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", true);
        // Reports an organic first launch on every start, while the real SDK fetches attribution
        // from its servers and sets is_first_launch only once.
        StandIn.post(() -> l.onConversionDataSuccess(data));
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("standin_appsflyer", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logEvent(context, eventName, eventValues, null);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        StandIn.track("AppsFlyer", eventName + " " + eventValues);
        // Succeeds at once and sends nothing, so onError never fires.
        if (listener != null) StandIn.post(listener::onSuccess);
    }

    public void updateServerUninstallToken(Context context, String token) { StandIn.track("AppsFlyer", "uninstall-token " + token); }
}
