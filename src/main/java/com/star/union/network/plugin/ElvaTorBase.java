/*
 * Abstract base with one init hook, implemented by StarAccount and StarAd, that returns success.
 */
package com.star.union.network.plugin;

import android.app.Activity;
import android.app.Application;

public abstract class ElvaTorBase {

    public abstract boolean init(String SDKClass, Application application, Activity activity);
}
