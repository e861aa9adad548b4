// Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX): one instance per ad unit; loads and plays (FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new ConcurrentHashMap<>();

    private MaxRewardedAd(String adUnitId) { super(adUnitId, MaxAdFormat.REWARDED); }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // The activity is ignored here, while the real SDK uses it to show the ad.
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }
}
