/*
 * Thin pass-through to the data-reporting library: each method fetches the API object from
 * StarDataSdk.getSdkApi() and forwards its arguments unchanged. Both init overloads use the
 * application held in StarUnionApplication.myApplication and do nothing while it is null, so
 * initialization has to come after that field is set.
 */
package com.star.union.starunion.third;

import android.content.Intent;
import android.view.MotionEvent;

import com.star.sdk.data.StarDataSdk;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.StarUnionApplication;

public class ThirdData {

    private static ThirdData instance = null;

    public static synchronized ThirdData getInstance() {
        if (instance == null) {
            instance = new ThirdData();
        }
        return instance;
    }

    /**
     * Forwards each touch event the host activity passes in.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        StarDataSdk.getSdkApi().dispatchTouchEvent(ev);

    }

    public void setAccountInfo(String accountId, String accountType, String accountName) {
        StarDataSdk.getSdkApi().setAccountInfo(accountId, accountType, accountName);
    }

    public void reportEventData(String eventName, String jsonData) {
        StarDataSdk.getSdkApi().reportEventData(eventName, jsonData);
    }

    public void onNewIntent(Intent intent) {
        StarDataSdk.getSdkApi().onNewIntent(intent);
    }

    public void isShowLog(boolean isShowLog) {
        StarDataSdk.getSdkApi().isShowLog(isShowLog);
    }

    public void reportUserEvent(String checkOrderGoodsOpenid) {
        StarDataSdk.getSdkApi().reportUserEvent(checkOrderGoodsOpenid);
    }

    /**
     * Older overload that also sends the channel, debug status, beacon URL and arguments; the
     * newer one takes only the distinct id.
     */
    @Deprecated
    public void init(String channel, String debugStatus, String beaconUrl, String arguments, String distinctId) {
        if (StarUnionApplication.myApplication != null) {
            StarDataSdk.getSdkApi().init(StarUnionApplication.myApplication, channel, debugStatus, beaconUrl, arguments, distinctId);
        }
    }
    public void init(String distinctId) {
        Logger.d("初始化数据SDK-distinctId:"+distinctId);
        if (StarUnionApplication.myApplication != null) {
            StarDataSdk.getSdkApi().init(StarUnionApplication.myApplication, distinctId);
        }
    }
    /**
     * ThirdEmail calls this with the email as first and third value and "email" as the second.
     */
    public void setBindInfo(String debugStatus, String beaconUrl, String arguments) {
        StarDataSdk.getSdkApi().setBindInfo(debugStatus, beaconUrl, arguments);
    }

}
