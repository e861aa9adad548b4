// Part of the AppLovin MAX stand-in (com.applovin.mediation.ads): the load and play cycle MaxRewardedAd and
// MaxInterstitialAd share. A load fills on the next turn of the main looper; a show plays at once on the
// main looper: displayed, (rewarded: started, completed, reward), hidden.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import standin.StandIn;

abstract class FullscreenAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    volatile MaxAdListener listener;
    private volatile boolean ready, loading;

    FullscreenAd(String adUnitId, MaxAdFormat format) { this.adUnitId = adUnitId; this.format = format; }

    @Override public String getAdUnitId() { return adUnitId; }

    @Override public MaxAdFormat getFormat() { return format; }

    @Override public String getNetworkName() { return "AppLovin"; }

    public void loadAd() {
        if (ready || loading) return;
        loading = true;
        // Always fills on the next looper turn, while the real SDK loads over the network and may
        // call onAdLoadFailed.
        StandIn.post(() -> {
            loading = false;
            ready = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isReady() { return ready; }

    public void showAd() {
        MaxAdListener l = listener;
        if (!ready) {
            StandIn.post(() -> { if (l != null) l.onAdDisplayFailed(this, new MaxError() {
                @Override public int getCode() { return -23; }
                @Override public String getMessage() { return "ad not ready"; }
            }); });
            return;
        }
        ready = false;
        StandIn.post(() -> {
            if (l == null) return;
            l.onAdDisplayed(this);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                r.onRewardedVideoStarted(this);
                r.onRewardedVideoCompleted(this);
                // The reward is fixed at one "coins", while the real reward comes from the ad
                // unit's settings.
                r.onUserRewarded(this, new MaxReward() {
                    @Override public String getLabel() { return "coins"; }
                    @Override public int getAmount() { return 1; }
                });
            }
            l.onAdHidden(this);
        });
    }
}
