/*
 * Receives a broadcast carrying an install referrer and passes the referrer string to the shared
 * ElvaTorSDK instance.
 */
package com.star.union.starunion.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.Logger;

public class StarTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("接收到Google Play发来的通知");
        String referrer = intent.getStringExtra("referrer");
        // A null or empty referrer is skipped, so setReferrer is only called with real text.
        if (!TextUtils.isEmpty(referrer)) {
            ElvaTorSDK.getInstance().setReferrer(referrer);
        }
    }
}
