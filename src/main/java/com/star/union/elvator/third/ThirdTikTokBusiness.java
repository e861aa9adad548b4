/*
 * Wraps the TikTok Business SDK as a lazily created singleton. initTikTok reads two app ids from
 * string resources, then posts SDK configuration and the start of tracking to the UI thread of the
 * given activity. The two track methods forward events only after initTikTok has reached its end
 * and set the shared isInitTikTok flag; until then they log and return. Every SDK call sits inside
 * a try block, so failures are logged and never thrown to the caller.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.Logger;
import com.star.union.elvator.Utils.StarResUtil;
import com.star.union.network.utils.ElvaTorUtil;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.TTBaseEvent;
import com.tiktok.appevents.contents.TTCheckoutEvent;
import com.tiktok.appevents.contents.TTContentsEventConstants;

import java.util.Iterator;

import org.json.JSONObject;

public class ThirdTikTokBusiness {

    private static ThirdTikTokBusiness instance = null;

    public static synchronized ThirdTikTokBusiness getInstance() {
        if (instance == null)
            instance = new ThirdTikTokBusiness();
        return instance;
    }

    private boolean isInitTikTok = false;

    /**
     * 初始化TikTokBusineeSdk
     * @param application application上下文
     * @param activity 主线程activity
     */
    public void initTikTok(Application application,Activity activity){
        try{
            // Checks for the SDK by class name. Returning here leaves isInitTikTok false, so both
            // track methods stay no-ops.
            boolean isDxJar = ElvaTorUtil.isPresent("com.tiktok.TikTokBusinessSdk");
            if(!isDxJar){
                Log.e("ElvaTorSDK","严重警告：没有找到TikTokBusinessSdk相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
                return;
            }
            String appId = StarResUtil.getString(application,"string","star_business_app_id");
            String tikTokAppId = StarResUtil.getString(application,"string","star_business_tiktok_app_id");
            Logger.d("TiktokBusinessSdk appId:" + appId + "\ntikTokAppId:"+tikTokAppId);
            // Both ids are required. An empty or missing resource value stops setup with the flag
            // still false.
            if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(tikTokAppId)){
                Logger.d("TiktokBusinessSdk appId和tikTokAppId不能为空");
                return;
            }
            // Config, initializeSdk and startTrack run in this order inside the runnable;
            // enableAutoIapTrack lets the SDK record in-app purchases by itself.
            activity.runOnUiThread(()->{
                final TikTokBusinessSdk.TTConfig config = new TikTokBusinessSdk.TTConfig(application)
                        .setAppId(appId)
                        .setTTAppId(tikTokAppId)
                        .enableAutoIapTrack();
                // Debug logging and debug mode are switched on only when the main SDK is in debug
                // mode.
                if(ElvaTorSDK.getInstance().isDebug){
                    config.setLogLevel(TikTokBusinessSdk.LogLevel.DEBUG);
                    config.openDebugMode();
                }
                TikTokBusinessSdk.initializeSdk(config);
                TikTokBusinessSdk.startTrack();
            });
            // The flag is set once setup has been posted to the UI thread; the runnable itself may
            // run later.
            isInitTikTok = true;
        }catch (Exception e){
            Logger.e("TiktokBusinessSdk-初始化异常：" + e.getMessage());
        }
    }

    /**
     * 首先initTikTok初始化TikTokBusineeSdk之后再调用才会生效
     * @param eventName 事件
     * @param params 多参数使用map封装json串
     */
    public void trackTTEvent(String eventName,String params){
        Logger.d(isInitTikTok + "）TiktokBusinessSdk-trackTTEvent-eventName："+eventName+"\nparams:"+params);
        if(!isInitTikTok){
            return;
        }
        try{
            TTBaseEvent.Builder eventBuilder = TTBaseEvent.newBuilder(eventName);
            // Only a string beginning with '{' is parsed. For example {"level":5} adds the
            // property level=5, while an empty string or [1] sends the event with no properties.
            // Malformed JSON throws into the catch, and then no event is sent.
            if (null != params && !TextUtils.isEmpty(params) && params.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(params);
                Iterator interator = jsonObject.keys();
                while (interator.hasNext()) {
                    String key = (String) interator.next();
                    // JSONObject.get keeps each value's JSON type, so numbers, strings and nested
                    // objects are passed on as they are.
                    eventBuilder.addProperty(key, jsonObject.get(key));
                }
            }
            TikTokBusinessSdk.trackTTEvent(eventBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
            Logger.e("TiktokBusinessSdk-trackTTEvent异常：" + e.getMessage());
        }
    }

    /**
     *
     * @param description 订单描述，用于匹配监测信息
     * @param contentId 订单号
     * @param quantity 购买单数
     * @param currency 货币类型
     */
    public void ttCheckoutEvent(String description,String contentId,int quantity,String currency){
        Logger.d(isInitTikTok + "）TiktokBusinessSdk-ttCheckoutEvent-description："+description+"\ncontentId:"+contentId+"\nquantity:" + quantity + "\ncurrency:" + currency);
        if(!isInitTikTok){
            return;
        }
        try{
            // valueOf needs the exact, case-sensitive name of a Currency constant. Any other
            // value, or null, throws; the catch logs it and the checkout event is not sent.
            TikTokBusinessSdk.trackTTEvent(TTCheckoutEvent.newBuilder()
                    .setDescription(description)
                    .setContentId(contentId)
                    .setCurrency(TTContentsEventConstants.Currency.valueOf(currency))
                    .addProperty("quantity", quantity)
                    .build());
        }catch (Exception e){
            e.printStackTrace();
            Logger.e("TiktokBusinessSdk-ttCheckoutEvent异常：" + e.getMessage());
        }
    }
}
