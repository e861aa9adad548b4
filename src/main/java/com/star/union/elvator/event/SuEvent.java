/*
 * Forwards the SDK's analytics calls to AppsFlyer, Adjust, Firebase Analytics, TikTok and a
 * Facebook helper. init must run before the other methods: it configures AppsFlyer and Adjust from
 * manifest meta-data, keeps the Firebase instance and starts TikTok. Every AppsFlyer and Adjust
 * event here is stamped with the same three identifiers, st_distinct_id, st_account_id and
 * st_role_id, read from the ElvaTorSDK singleton when the event is sent. The device id falls back
 * to DeviceUtils when the SDK's own id is empty. Firebase events carry only the caller's data, and
 * the consent flags apply only to Firebase.
 */
package com.star.union.elvator.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.plugin.interfaces.IElvaTorEvent;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;
import com.star.union.elvator.third.ThirdFB;
import com.star.union.elvator.third.ThirdTikTokBusiness;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SuEvent implements IElvaTorEvent {

    /**
     * Stays null until init runs; fireBaseEvent and setProtocolState check for null and silently
     * drop their work before then.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Order matters only so far as each helper runs once here. AppsFlyer and Adjust can each
     * return early on missing configuration without stopping Firebase or TikTok from being set up.
     */
    @Override
    public void init(Application application, Activity activity) {
        initAf(application, activity);
        initAdjust(application, activity);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        ThirdTikTokBusiness.getInstance().initTikTok(application, activity);
    }

    //初始化adjust
    private void initAdjust(Application application, Activity activity) {

        // Returns before any Adjust class is touched when ElvaTorUtil.isPresent reports the Adjust
        // dependency absent, so apps built without Adjust still initialise the other providers.
        if (!ElvaTorUtil.isPresent("com.adjust.sdk.Adjust")) {
            Logger.e("未发现Adjust必要依赖项，adjust不可用！！！！");
            return;
        }

        //读取Adjust appId
        String adjustAppId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.ADJUST_APP_ID");
        // Without the app id meta-data Adjust is never initialised, yet later adjustEvent and
        // ajPurchase calls still build and send events.
        if (TextUtils.isEmpty(adjustAppId)) {
            Logger.e("未在AndroidMainfest.xml配置com.elvator.sdk.ADJUST_APP_ID值，Adjust初始化失败！！！！");
            return;
        }
        // Read from its own meta-data key; when it is absent or false the production environment
        // is used, and when it is true the sandbox is used.
        boolean isDebug = ElvaTorUtil.readMetaDataBooleanFromApplication(activity, "com.star.union.ADJUST_ENVIRONMENT_DEBUG");
        Logger.d("上报Adjust事件的环境是否为debug：" + isDebug);
        String environment = isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        // The Application, not the Activity, is passed so Adjust holds a context that outlives the
        // current screen.
        AdjustConfig config = new AdjustConfig(application, adjustAppId, environment);


        config.setLogLevel(LogLevel.VERBOSE);

        Adjust.initSdk(config);
    }

    //初始化appsFlyer
    private void initAf(Application application, Activity activity) {
        // The listener is built before the app id check so it can go straight into init; only the
        // conversion-success callback passes data on, and the others just log.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Conversion data is handed to ElvaTorSDK. This listener does no other
                // processing of it.
                ElvaTorSDK.getInstance().buildAfConversionData(conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Logger.d("error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                // Logs each attribution key with its value, one line per pair; nothing is stored.
                for (String attrName : attributionData.keySet()) {
                    Logger.d("attribute: " + attrName + " = " + attributionData.get(attrName));
                }

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Logger.d("error onAttributionFailure : " + errorMessage);

            }
        };

        //读取AF appId
        String afAppId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.AF_APP_ID");
        // An empty or missing AppsFlyer app id skips init and start, leaving the AppsFlyer
        // singleton unconfigured for the trackX methods below.
        if (TextUtils.isEmpty(afAppId)) {
            Logger.d("AF统计参数未配置,统计功能不可用");
            return;
        }

        //af 数据转发地址
        AppsFlyerLib.getInstance().setHost("", "appsflyersdk.com");
        // init registers the conversion listener and must come before start, which begins the
        // AppsFlyer session using the current activity.
        AppsFlyerLib.getInstance().init(afAppId, conversionListener, application.getApplicationContext());
        // Debug logging follows the SDK-wide isDebug flag as it stands at init time; later changes
        // to the flag are not applied here.
        AppsFlyerLib.getInstance().setDebugLog(ElvaTorSDK.getInstance().isDebug);
        AppsFlyerLib.getInstance().start(activity);

        Logger.d("AF版本号：" + AppsFlyerLib.getInstance().getSdkVersion());
    }

    @Override
    public void fireBaseEvent(String eventName, String itemName, String content) {
        // Both values go into the bundle under Firebase's standard item-name and content keys,
        // even when null.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT, content);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    @Override
    public void fireBaseEvent(String eventName, String paramsJson) {
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = (String) keys.next();
                Object object = jsonObject.get(next);
                if (object instanceof Parcelable) {
                    bundle.putParcelable(next, (Parcelable) object);
                } else {
                    bundle.putString(next, String.valueOf(object));
                }
            }
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventName, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void adjustEvent(String eventToken, String parms) {
        try {
            AdjustEvent event = new AdjustEvent(eventToken);
            //设置公共属性
            if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
                event.addPartnerParameter("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
                event.addCallbackParameter("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
            } else {
                event.addPartnerParameter("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
                event.addCallbackParameter("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
            }

            // Account and role ids are added whatever their value, including null or empty, since
            // no check is made here.
            event.addPartnerParameter("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
            event.addCallbackParameter("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());

            event.addPartnerParameter("st_role_id", ElvaTorSDK.getInstance().getRole_id());
            event.addCallbackParameter("st_role_id", ElvaTorSDK.getInstance().getRole_id());

            // Caller keys are added after the shared ones, so a JSON key named like st_role_id is
            // added on top of the shared value rather than replacing it in this code.
            if (!TextUtils.isEmpty(parms)) {
                JSONObject object = new JSONObject(parms);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Android's JSONObject.getString coerces non-string values, so {"stage":5} is
                    // sent as stage="5".
                    event.addPartnerParameter(key, object.getString(key));
                    event.addCallbackParameter(key, object.getString(key));
                }
            }
            Adjust.trackEvent(event);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ajPurchase(String eventToken, String parms, double amount, String currency, String orderId) {
        try {
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            adjustEvent.setRevenue(amount, currency);
            adjustEvent.setOrderId(orderId);

            if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
                adjustEvent.addPartnerParameter("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
                adjustEvent.addCallbackParameter("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
            } else {
                adjustEvent.addPartnerParameter("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
                adjustEvent.addCallbackParameter("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
            }

            adjustEvent.addPartnerParameter("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
            adjustEvent.addCallbackParameter("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());

            adjustEvent.addPartnerParameter("st_role_id", ElvaTorSDK.getInstance().getRole_id());
            adjustEvent.addCallbackParameter("st_role_id", ElvaTorSDK.getInstance().getRole_id());

            if (!TextUtils.isEmpty(parms)) {
                JSONObject object = new JSONObject(parms);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    adjustEvent.addPartnerParameter(key, object.getString(key));
                    adjustEvent.addCallbackParameter(key, object.getString(key));
                }
            }

            Adjust.trackEvent(adjustEvent);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAppsFlyerId(Context context) {
        // Returns the id the AppsFlyer library holds for this install; it is read on each call and
        // not cached here.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    @Override
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValue) {
        if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
            eventValue.put("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
        } else {
            eventValue.put("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        }
        eventValue.put("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
        eventValue.put("st_role_id", ElvaTorSDK.getInstance().getRole_id());
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
    }

    @Override
    public void trackInvite(Context context) {
        // The invite event carries only the three shared identifiers and no caller data.
        Map<String, Object> eventValue = new HashMap<>();
        if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
            eventValue.put("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
        } else {
            eventValue.put("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        }
        eventValue.put("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
        eventValue.put("st_role_id", ElvaTorSDK.getInstance().getRole_id());
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.INVITE, eventValue);
    }

    @Override
    public void trackLevel(Context context, String level, String score) {
        Map<String, Object> map = new HashMap<>();
        // Level and score are passed as strings under AppsFlyer's standard level and score
        // parameter names.
        map.put(AFInAppEventParameterName.LEVEL, level);
        map.put(AFInAppEventParameterName.SCORE, score);
        if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
            map.put("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
        } else {
            map.put("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        }
        map.put("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
        map.put("st_role_id", ElvaTorSDK.getInstance().getRole_id());
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.LEVEL_ACHIEVED, map);
    }

    @Override
    public void trackLogin(Context context) {
        // Unlike most events here, login registers a request listener, so the outcome of the send
        // is logged as success or error with its code.
        Logger.d("AppsFlyer trackLogin");
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
            map.put("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
        } else {
            map.put("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        }
        map.put("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
        map.put("st_role_id", ElvaTorSDK.getInstance().getRole_id());
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.LOGIN, map, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Logger.d("AppsFlyer onSuccess");
            }

            @Override
            public void onError(int code, String errorDesc) {
                Logger.d("AppsFlyer onError，code=" + code + ",desc=" + errorDesc);
            }
        });
    }

    @Override
    public void trackPay(Context context, String revenue, String content_type, String content_id, String content, String currency, String reciptId) {
        Map<String, Object> map = new HashMap<>();
        // Revenue is passed as the caller's string, not parsed into a number here, so its format
        // is whatever the caller supplies.
        map.put(AFInAppEventParameterName.REVENUE, revenue);
        map.put(AFInAppEventParameterName.CONTENT_TYPE, content_type);
        map.put(AFInAppEventParameterName.CONTENT_ID, content_id);
        map.put(AFInAppEventParameterName.CONTENT, content);
        map.put(AFInAppEventParameterName.CURRENCY, currency);
        map.put(AFInAppEventParameterName.ORDER_ID, reciptId);
        // Adds the device clock time in milliseconds at the moment of logging, as a long, next to
        // the standard purchase fields.
        map.put("platform_time", System.currentTimeMillis());
        if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
            map.put("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
        } else {
            map.put("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        }
        map.put("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
        map.put("st_role_id", ElvaTorSDK.getInstance().getRole_id());
        // The result of the purchase send is only logged; on error neither the code nor the
        // description is printed.
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, map, new AppsFlyerRequestListener() {

            @Override
            public void onSuccess() {
                Logger.d("AppsFlyer trackPay onSuccess");

            }

            @Override
            public void onError(int code, String errorDesc) {
                Logger.d("AppsFlyer trackPay onError");

            }
        });
    }

    @Override
    public void purchase(String content_id, String content, double amount, String currency, String receipt_id) {
        // Facebook purchase reporting is handed to ThirdFB unchanged; no shared identifiers are
        // added on this path.
        ThirdFB.getInstance().purchase(content_id, content, amount, currency, receipt_id);
    }

    @Override
    public void trackRegister(Context context, String loginWay) {
        Map<String, Object> map = new HashMap<>();
        // The login method goes under a literal key string rather than a library constant, as the
        // value for the registration event.
        map.put("af_registration_method", loginWay);

        if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
            map.put("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
        } else {
            map.put("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        }
        map.put("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
        map.put("st_role_id", ElvaTorSDK.getInstance().getRole_id());
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.COMPLETE_REGISTRATION, map);
    }

    @Override
    public void setProtocolState(boolean isAnalytics, boolean isAdStorage, boolean isAdUserData, boolean isAdPersonalization) {
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        if (isAnalytics) {
            consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        if (isAdStorage) {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        if (isAdUserData) {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        if (isAdPersonalization) {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        // Before init the consent map is built and then discarded, so consent must be set again
        // after init for Firebase to receive it.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setConsent(consentSettings);
        }
    }

    @Override
    public void trackTTEvent(String eventName, String parms) {
        // TikTok event tracking is handed to ThirdTikTokBusiness unchanged, without the shared
        // identifiers.
        ThirdTikTokBusiness.getInstance().trackTTEvent(eventName, parms);
    }

    @Override
    public void ttCheckoutEvent(String contentId, String contentName, int quantity, String currency) {
        // The checkout event likewise goes straight to the TikTok helper with its content,
        // quantity and currency.
        ThirdTikTokBusiness.getInstance().ttCheckoutEvent(contentId, contentName, quantity, currency);
    }

    @Override
    public void trackShare(Context context, String description) {
        Map<String, Object> map = new HashMap<>();
        // Shares are logged to AppsFlyer with the caller's description plus the three shared
        // identifiers.
        map.put(AFInAppEventParameterName.DESCRIPTION, description);
        if(!TextUtils.isEmpty(ElvaTorSDK.getInstance().getDevice_id())) {
            map.put("st_distinct_id", ElvaTorSDK.getInstance().getDevice_id());
        } else {
            map.put("st_distinct_id", DeviceUtils.getDeviceId(ElvaTorSDK.getInstance().getApplication()));
        }
        map.put("st_account_id", ElvaTorSDK.getInstance().getCp_account_id());
        map.put("st_role_id", ElvaTorSDK.getInstance().getRole_id());
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.SHARE, map);
    }
}
