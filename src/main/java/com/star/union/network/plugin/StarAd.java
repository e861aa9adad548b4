/*
 * Singleton holder that instantiates an IElvaTorAd implementation by class name through reflection
 * and forwards readiness checks and ad display to it. Until init succeeds, isReady returns false
 * and showAd does nothing.
 */
package com.star.union.network.plugin;

import android.app.Activity;
import android.app.Application;

import com.star.union.network.plugin.interfaces.IElvaTorAd;

public class StarAd extends ElvaTorBase {

    private static final StarAd instance = new StarAd();

    private IElvaTorAd ad;

    public static StarAd getInstance() {
        return instance;
    }

    @Override
    public boolean init(String SDKClass, Application application, Activity activity) {
        try {
            // Any failure to load, instantiate or cast the class returns false and leaves ad
            // unchanged.
            ad = (IElvaTorAd) Class.forName(SDKClass).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        ad.init(application, activity);
        return true;
    }

    public boolean isReady(String placementId) {
        if (ad != null) {
            return ad.isReady(placementId);
        }
        return false;
    }

    public void showAd(String placementId, Activity activity, int code) {
        if (ad != null) {
            ad.showAd(placementId, activity, code);
        }
    }
}
