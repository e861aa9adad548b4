/*
 * Holds the callbacks for one interstitial ad load and forwards load and show events to the
 * inherited loadingListener, tagged with this holder and its AdParams. getLoadCallback exposes the
 * load callback to whatever starts the request. On success the ad is marked loaded, given the show
 * callback and stored.
 */
package com.elvator.chat.sdk;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * 插页广告加载
 */
public class InterstitialAdHolder extends BaseAdLoader {
    private final AdRequestConfig adConfig;
    private final AdParams adParams;
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            loadingListener.onAdShowed();
        }
    };
    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            setLoaded(true);
            // The show callback is attached before the ad is stored, so showing it later reports
            // onAdShowed.
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            setAd(interstitialAd);
            // The success time is the wall-clock moment the load finished.
            loadingListener.onLoadSuccess(InterstitialAdHolder.this, adParams, System.currentTimeMillis());
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Only the error's cause is passed on, not the LoadAdError itself.
            loadingListener.onLoadFail(InterstitialAdHolder.this, adParams, loadAdError.getCause());
        }
    };

    public InterstitialAdHolder(AdRequestConfig adRequest, AdParams adParams) {
        super();
        this.adConfig = adRequest;
        this.adParams = adParams;
    }

    public InterstitialAdLoadCallback getLoadCallback() {
        return loadCallback;
    }
}
