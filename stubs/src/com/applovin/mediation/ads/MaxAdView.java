// Stand-in for com.applovin.mediation.ads.MaxAdView (AppLovin MAX): a banner view that fills on the next turn of the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

import standin.StandIn;

public class MaxAdView extends RelativeLayout implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private volatile MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override public String getAdUnitId() { return adUnitId; }

    @Override public MaxAdFormat getFormat() { return format; }

    @Override public String getNetworkName() { return "AppLovin"; }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void loadAd() {
        // Always fills and never calls onAdLoadFailed.
        StandIn.post(() -> { if (listener != null) listener.onAdLoaded(this); });
    }

    /**
     * Empty here, while the real view reloads the banner on a timer.
     */
    public void startAutoRefresh() {}
}
