/*
 * Runs once per process before any activity. It records itself in the static myApplication, then
 * hands the Application to ElvaTorSDK, the chat part and ThirdIBT, in that order.
 */
package com.star.union.starunion;

import android.app.Application;

import com.star.union.elvator.third.ThirdIBT;
import com.star.union.network.ElvaTorSDK;
import com.star.union.starunion.third.ThirdChat;

/**
 * The game's Application: hands itself to the union SDK before any activity runs, so that
 * ElvaTorSDK.init can start, and does the application-level setup of the chat and AppCoins parts.
 */
public class StarUnionApplication extends Application {
    public static Application myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        ElvaTorSDK.getInstance().attachBaseContext(this);
        ThirdChat.getInstance().initApplication(this);
        ThirdIBT.getInstance().onCreate(this);
    }
}
