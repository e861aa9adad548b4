/*
 * Runs rewarded, interstitial and banner ads through the AppLovin MAX SDK behind the IElvaTorAd
 * interface, and reports load and play states back to ElvaTorSDK. init turns the server slot list
 * into two maps: game slot id to pango_lin slot id, and pango_lin slot id to a StateAd. It then
 * starts the SDK and a background poller that begins loads for idle or failed reward and
 * interstitial slots. showAd resolves a game slot id through both maps and dispatches on the
 * slot's ad type. SDK listeners move each StateAd through LOADING, CACHED, PLAYING and
 * LOAD_FAILED, and isReady answers from that state alone, so init must run first because it
 * creates the maps.
 */
package com.star.union.starunion.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.star.union.network.AdConstants.RewardLoadState;
import com.star.union.network.AdConstants.RewardPlayState;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.InitAdResponse;
import com.star.union.network.entity.response.InitAdResponse.Slot;
import com.star.union.network.plugin.interfaces.IElvaTorAd;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.R;
import com.star.union.starunion.ResUtils;
import com.star.union.network.utils.ElvaTorUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdControl implements IElvaTorAd {
    /**
     * Read only by showBannerAd, where a false value lets the banner request a load; nothing shown
     * here assigns it.
     */
    private boolean isLoadBanner = false;
    private Handler loadHandler;
    private HandlerThread loadThread;
    /**
     * One banner view for the whole object, built from the first banner slot shown; later banner
     * slots reuse it, so their own slot ids are not used to create a view.
     */
    private MaxAdView adView;
    /**
     * Container added once to the activity content view; it holds adView and keeps the gravity
     * chosen on its first creation.
     */
    private FrameLayout nativeBannerLayout;

    /**
     * Keyed by pango_lin slot id, so several game slot ids that name the same pango_lin id share
     * one StateAd and one load state.
     */
    private Map<String,StateAd> ads;
    /**
     * Game slot id to pango_lin slot id; every game id from the server gets an entry, even when
     * its pango_lin id already has a StateAd.
     */
    private Map<String,String> pangolinAppIds;
    /**
     * Per-slot load state plus the SDK object for it: rewardVideoAd for REWARD slots and
     * atInterstitialAd for INTERSTITIAL slots; banner slots use neither.
     */
    private class StateAd {
        MaxRewardedAd rewardVideoAd;
        MaxInterstitialAd atInterstitialAd;

        /**
         * Starting at INIT makes the first poll round pick the slot up for loading.
         */
        RewardLoadState state = RewardLoadState.INIT;
        Slot slot;

        StateAd(Slot slot) {
            this.slot = slot;
        }


        /**
         * Callers pass this same StateAd as stateAd. The ready check and show run inside a
         * Runnable handed to ElvaTorSDK.runOnUIThread, so the state change lands after this method
         * returns.
         */
        void showAd(Activity activity, StateAd stateAd,final String gameSlotId) {
            if(rewardVideoAd == null) {
                // Gives the ready check below an object even before any load finished; if it is
                // not ready, the else branch marks the slot failed and loadAd attaches a listener
                // and requests a fresh ad.
                rewardVideoAd = genAdSlot(activity,stateAd);
            }

            ElvaTorSDK.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardVideoAd.isReady()){
                        rewardVideoAd.showAd();
                        // PLAYING keeps the poller off this slot while the ad is on screen. The
                        // reload after closing comes from onAdHidden in loadAd, and show success
                        // from onRewardedVideoStarted.
                        state = RewardLoadState.PLAYING;
                    }else{
                        // LOAD_FAILED also makes the poller retry this slot if the direct loadAd
                        // call below does not succeed.
                        state = RewardLoadState.LOAD_FAILED;
                        loadAd(activity,stateAd);
                    }
                }
            });
        }

        /**
         * Unlike the rewarded path, this creates no object: atInterstitialAd is set only in the
         * interstitial onAdLoaded, so a show before the first successful load returns without any
         * event.
         */
        void showInAd(Activity activity, final StateAd stateAd, final String gameSlotId) {
            if(stateAd.atInterstitialAd == null) {
                return;
            }
            ElvaTorSDK.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (atInterstitialAd.isReady()) {
                        atInterstitialAd.showAd();
                        state = RewardLoadState.PLAYING;
                    } else {
                        state = RewardLoadState.LOAD_FAILED;
                        // Resets the slot; loadInAd returns at once if the existing object has
                        // become ready in the meantime.
                        loadInAd(stateAd,activity);
                    }
                }
            });
        }
    }

    /**
     * Builds the rewarded object for the slot's pango_lin id through the SDK's getInstance
     * factory, tied to the given activity.
     */
    private MaxRewardedAd genAdSlot(Activity activity,StateAd ad) {
        Logger.d("激励视频广告位："+ad.slot.getAd_pango_lin_slot_id());
        MaxRewardedAd  rewardVideoAd= MaxRewardedAd.getInstance(ad.slot.getAd_pango_lin_slot_id(), activity);
        return rewardVideoAd;
    }

    /**
     * Creates a new interstitial object for the slot's pango_lin id; loadInAd calls this only when
     * the slot holds none yet.
     */
    private MaxInterstitialAd genInAdSlot(Activity activity,StateAd ad) {
        MaxInterstitialAd atInterstitialAd = new MaxInterstitialAd(ad.slot.getAd_pango_lin_slot_id(), activity);

        return atInterstitialAd;
    }

    /**
     * Order matters: the maps must exist before the poller starts, and the poller begins one round
     * at once and then repeats every 5000 ms for as long as the thread runs. An absent server
     * response, missing SDK classes or a null slot list end setup early, leaving no poller
     * running.
     */
    @Override
    public void init(Application application ,final Activity activity) {
        Logger.d("进入广告模块逻辑，准备进行广告预加载");
        InitAdResponse adResponse = ElvaTorSDK.getInstance().getInitAdResponse();
        if(adResponse == null) {
            return;
        }
        // Checks by class name so an app built without the AppLovin dependency skips all ad setup
        // instead of failing on first use.
        if(!ElvaTorUtil.isPresent("com.applovin.sdk.AppLovinSdk")) {
            Log.e("ElvaTorSDK","严重警告：没有找到广告相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        ResUtils.getInstance(activity);
        // Created before the null slot check, so with no slots the maps exist but stay empty, and
        // isReady then returns false for every id.
        ads = new HashMap<>();
        pangolinAppIds = new HashMap<>();
        if(adResponse.getSlots() == null) {
            return;
        }
        // Example: slots {g1→p1, g2→p1} give pangolinAppIds {g1:p1, g2:p1} but ads {p1: StateAd
        // for g1's slot}. The first slot wins, so load-state reports for p1 carry g1.
        for(int i = 0;i < adResponse.getSlots().size();i ++) {
            pangolinAppIds.put(adResponse.getSlots().get(i).getAd_games_slot_id(), adResponse.getSlots().get(i).getAd_pango_lin_slot_id());
            if(!ads.containsKey(adResponse.getSlots().get(i).getAd_pango_lin_slot_id())) {
                ads.put(adResponse.getSlots().get(i).getAd_pango_lin_slot_id(),new StateAd(adResponse.getSlots().get(i)));
            }
        }
        AppLovinSdk.getInstance( activity  ).setMediationProvider( "max" );
        // Consent is set only for APPLIES (true) and DOES_NOT_APPLY (false); any other dialog
        // state leaves the privacy setting untouched.
        AppLovinSdk.initializeSdk( activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration )
            {
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    AppLovinPrivacySettings.setHasUserConsent(true,activity);
                } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                    AppLovinPrivacySettings.setHasUserConsent(false,activity);
                }
            }
        } );

        // Passes an empty option list to the Audience Network ad settings.
        AdSettings.setDataProcessingOptions(new String[0]);


        // Load requests run on this dedicated thread's looper, off the UI thread; this is why
        // loadAd guards its body with a lock.
        loadThread = new HandlerThread(getClass().getSimpleName());
        loadThread.start();
        // Polls every 5 seconds and starts loading at most 3 idle or failed ads per round
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // BANNER and other types never bump count and are never loaded here; banners load
                // only from showBannerAd.
                int count = 0;
                // Example: five REWARD slots all at INIT. The first round starts three in HashMap
                // iteration order and they become LOADING; the next round five seconds later
                // starts the other two.
                for(StateAd value : ads.values()) {
                    if("REWARD".equals(value.slot.getAd_type())) {
                        if(value.state == RewardLoadState.INIT || value.state == RewardLoadState.LOAD_FAILED) {
                            loadAd(activity, value);
                            count++;
                        }
                    } else if("INTERSTITIAL".equals(value.slot.getAd_type())) {
                        if(value.state == RewardLoadState.INIT || value.state == RewardLoadState.LOAD_FAILED) {
                            loadInAd(value,activity);
                            count ++;
                        }
                    }
                    // Checked after each entry, so the round stops as soon as the third load has
                    // started.
                    if(count == 3) {
                        break;
                    }
                }
                loadHandler.sendEmptyMessageDelayed(0,5000);
            }
        };
        // The first message is handled immediately, and each round posts the next one itself.
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * Called from the poller thread and from listener callbacks. It keeps a ready cached ad, or
     * marks the slot LOADING and issues a new request whose listener drives all later state for
     * this slot.
     */
    private void loadAd(final Activity activity, final StateAd stateAd) {
        // Serializes loads of reward slots so the state check, listener swap and request happen as
        // one step.
        synchronized (this) {
            // A ready ad is kept rather than replaced, so repeated calls while CACHED are no-ops.
            if (stateAd.rewardVideoAd != null) {
                if (stateAd.rewardVideoAd.isReady()) {
                    return;
                }
            }
            Logger.d("开始加载激励视频广告");
            // LOADING is set before the request so the poller skips this slot until a callback
            // sets CACHED or LOAD_FAILED.
            stateAd.state = RewardLoadState.LOADING;
            ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), stateAd.state);
            final MaxRewardedAd rewardVideoAd = genAdSlot(activity, stateAd);
            // setListener replaces any listener from an earlier load on this object, so only the
            // latest closure's stateAd and activity receive callbacks.
            rewardVideoAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    // The listener fires for every load of this slot, but play events are only
                    // reported while the game id last passed to showAd maps to this slot. Since
                    // ads may share a StateAd, only the game id that asked for the show gets the
                    // events.
                    if(!isShownSlot(stateAd)) {
                        return;
                    }
                    ElvaTorSDK.getInstance().adEvent(showGameSlotId,"AD_SHOW_SUCCESS",0,null);
                    ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(showGameSlotId, RewardPlayState.PLAY_SUCCESS,false,0,null);
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    Logger.d("onRewardedVideoCompleted");
                    if(!isShownSlot(stateAd)) {
                        return;
                    }
                    //视频播放完成
                    ElvaTorSDK.getInstance().adEvent(showGameSlotId,"AD_SHOW_END",0,null);
                    ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(showGameSlotId, RewardPlayState.PLAY_END,false,0,null);
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if(!isShownSlot(stateAd)) {
                        return;
                    }
                    Logger.d("onUserRewarded");
                    ElvaTorSDK.getInstance().adEvent(showGameSlotId,"AD_USER_REWARD",0,null);
                    ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(showGameSlotId, RewardPlayState.PLAY_USER_REWARD,false,0,null);
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    Logger.d("激励视频加载完成");
                    // The instance is stored only on success, which is what lets StateAd.showAd
                    // and the early ready check find it.
                    stateAd.rewardVideoAd = rewardVideoAd;
                    if (stateAd.rewardVideoAd.isReady()) {
                        stateAd.state = RewardLoadState.CACHED;
                        ads.put(stateAd.slot.getAd_pango_lin_slot_id(), stateAd);
                        ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), stateAd.state);
                    } else {
                        stateAd.state = RewardLoadState.LOAD_FAILED;
                        ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), stateAd.state);
                    }
                }

                @Override
                public void onAdLoadFailed(String s, final MaxError maxError) {
                    Logger.d("加载广告失败：code=" + maxError.getCode() + ",message=" + maxError.getMessage());
                    // LOAD_FAILED lets the next poll round, about five seconds later, retry this
                    // slot.
                    stateAd.state = RewardLoadState.LOAD_FAILED;
                    ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_REQ_FAIL",maxError.getCode(),"");
                    ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), stateAd.state);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if(!isShownSlot(stateAd)) {
                        return;
                    }
                    Logger.d("onAdDisplayed");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    Logger.d("ad close");
                    if(!isShownSlot(stateAd)) {
                        return;
                    }
                    //关闭广告后再次加载广告
                    ElvaTorSDK.getInstance().adEvent(showGameSlotId, "AD_CLOSE", 0, null);
                    ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(showGameSlotId, RewardPlayState.PLAY_CLOSE, false, 0, null);
                    loadAd(activity, stateAd);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if(!isShownSlot(stateAd)) {
                        return;
                    }
                    ElvaTorSDK.getInstance().adEvent(showGameSlotId,"AD_CLICK",0,null);
                    ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(showGameSlotId, RewardPlayState.PLAY_CLICK,false,0,null);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    // Reported under showGameSlotId; the slot is marked failed and reloaded at
                    // once instead of waiting for the poller.
                    stateAd.state = RewardLoadState.LOAD_FAILED;
                    ElvaTorSDK.getInstance().adEvent(showGameSlotId,"AD_SHOW_FAIL",maxError.getCode(),null);
                    ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(showGameSlotId, RewardPlayState.PLAY_FAILED,false,0,null);
                    loadAd(activity, stateAd);
                }
            });
            rewardVideoAd.loadAd();
        }
    }


    /**
     * Interstitial counterpart of loadAd without the lock. Unlike the rewarded path, its events
     * are reported under the slot's own game id rather than showGameSlotId.
     */
    private void loadInAd(final StateAd stateAd,final Activity activity) {
        if(stateAd.atInterstitialAd != null) {
            if(stateAd.atInterstitialAd.isReady()) {
                return;
            }
        }
        stateAd.state = RewardLoadState.LOADING;
        ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(), stateAd.state);
        // Reuses the stored object when one exists, since it is kept only after a successful load;
        // otherwise a new one is created.
        final MaxInterstitialAd interstitialAd = stateAd.atInterstitialAd != null
                ? stateAd.atInterstitialAd : genInAdSlot(activity,stateAd);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Stores the object so showInAd has something to show and later calls reuse it.
                stateAd.atInterstitialAd = interstitialAd;
                stateAd.state = RewardLoadState.CACHED;
                ads.put(stateAd.slot.getAd_pango_lin_slot_id(),stateAd);
                ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(),stateAd.state);
            }

            @Override
            public void onAdLoadFailed(String s, final MaxError maxError) {
                // LOAD_FAILED both reports the failure and queues the slot for the next poll
                // round.
                stateAd.state = RewardLoadState.LOAD_FAILED;
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_REQ_FAIL",0,null);
                ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(),RewardLoadState.LOAD_FAILED);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_CLICK",0,null);
                ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), RewardPlayState.PLAY_CLICK,false,0,null);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_SHOW_SUCCESS",0,null);
                ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), RewardPlayState.PLAY_SUCCESS,false,0,null);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_SHOW_FAIL",0,null);
                ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), RewardPlayState.PLAY_FAILED,false,0,null);
                stateAd.state = RewardLoadState.LOAD_FAILED;
                loadInAd(stateAd,activity);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_CLOSE",0,null);
                ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), RewardPlayState.PLAY_CLOSE,false,0,null);
                // Reload after close; with the ad consumed, isReady on the object is false, so a
                // new request is issued.
                loadInAd(stateAd,activity);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Only CACHED counts. A slot that is PLAYING, LOADING or failed answers false, as does a game
     * id missing from either map.
     */
    @Override
    public boolean isReady(String gameAdSlotId) {
        String pangolinAppSlotId = pangolinAppIds.get(gameAdSlotId);
        StateAd ad = ads.get(pangolinAppSlotId);
        if(ad != null) {
            if(ad.state == RewardLoadState.CACHED) {
                return true;
            }
        }
        return false;
    }
    /**
     * Set by each showAd call and read by the rewarded listeners to decide which game id receives
     * play events.
     */
    private String showGameSlotId = "";
    /**
     * Example: after showAd("g2") with {g2:p1}, the StateAd for p1 matches. If the current id has
     * no mapping, equals(null) is false and no slot matches.
     */
    private boolean isShownSlot(StateAd stateAd) {
        return stateAd.slot.getAd_pango_lin_slot_id().equals(pangolinAppIds.get(showGameSlotId));
    }
    /**
     * bottomPos is used only for banners, as the container gravity.
     */
    @Override
    public void showAd(String gameAdSlotId, Activity activity, int bottomPos) {
        Logger.d("调用了展示广告！！");
        // Set before the lookup, so even a failed lookup changes which slot the rewarded listeners
        // treat as shown.
        showGameSlotId = gameAdSlotId;
        String pangolinAppSlotId = "";
        // Walks the keys for an exact match, giving the same result as a direct map lookup.
        Set<String> keys = pangolinAppIds.keySet();
        for(String key : keys) {
            if(gameAdSlotId.equals(key)) {
                pangolinAppSlotId = pangolinAppIds.get(key);
                break;
            }
        }

        // If ads holds no entry for the resolved key, a short toast reports the config error and
        // nothing is shown.
        StateAd ad = ads.get(pangolinAppSlotId);
        if(ad == null) {
            Toast.makeText(activity,"play error-->server ad params config error!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Types other than REWARD, INTERSTITIAL and BANNER fall through with no action and no
        // event.
        if("REWARD".equals(ad.slot.getAd_type())) {
            ad.showAd(activity,ad,gameAdSlotId);
        } else if("INTERSTITIAL".equals(ad.slot.getAd_type())) {
            ad.showInAd(activity,ad,gameAdSlotId);
        } else if("BANNER".equals(ad.slot.getAd_type())) {
            showBannerAd(activity,ad,bottomPos);
        }
    }

    /**
     * Shows the shared banner at the edge chosen by bottomPos, wiring a fresh listener to the
     * given slot on each call.
     */
    public void showBannerAd(final Activity activity,final StateAd stateAd,int bottomPos) {
        // A new listener is set on every call, so callbacks report under the most recently shown
        // banner slot.
        if(adView == null) {
            adView = new MaxAdView( stateAd.slot.getAd_pango_lin_slot_id(), MaxAdFormat.BANNER, activity  );
        }

        // Set listeners
        adView.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
                Logger.d("banner onAdExpanded");
            }
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Only a successful banner load sets CACHED; a load failure reports LOAD_FAILED
                // but leaves stateAd.state unchanged.
                stateAd.state = RewardLoadState.CACHED;
                ads.put(stateAd.slot.getAd_pango_lin_slot_id(),stateAd);
                ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(),stateAd.state);
            }
            @Override
            public void onAdDisplayed(final MaxAd ad) {

            }
            @Override
            public void onAdHidden(final MaxAd ad) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_CLOSE",0,null);
            }
            @Override
            public void onAdClicked(final MaxAd ad) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_CLICK",0,null);
                ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(stateAd.slot.getAd_games_slot_id(), RewardPlayState.PLAY_CLICK,false,0,null);
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_REQ_FAIL",0,null);
                ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getAd_games_slot_id(),RewardLoadState.LOAD_FAILED);
            }
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                ElvaTorSDK.getInstance().adEvent(stateAd.slot.getAd_games_slot_id(),"AD_SHOW_FAIL",error.getCode(),null);
            }
            @Override
            public void onAdCollapsed(final MaxAd ad) {

                Logger.d("banner onAdCollapsed");
            }
        });


        FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView().findViewById(ResUtils.id(activity, android.R.id.content));

        // Gravity and the 20 px side margins are fixed at first creation; later calls with a
        // different bottomPos do not move the container.
        if( nativeBannerLayout == null )
        {
            nativeBannerLayout = new FrameLayout( activity );
            nativeBannerLayout.setBackgroundColor( 0x00000000 );

            FrameLayout.LayoutParams adListViewLayoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );

            adListViewLayoutParams.gravity = bottomPos;
            adListViewLayoutParams.setMargins(20, 0, 20, 0);
            contentView.addView( nativeBannerLayout, adListViewLayoutParams );
        }


        // Detaching adView first lets it be added again on repeat calls, since a view cannot be
        // added while it already has a parent.
        nativeBannerLayout.removeAllViews();
        nativeBannerLayout.setVisibility( View.VISIBLE );

        // The banner_height dimension, cast to int, is passed to dpToPx to get the view height.
        int heightPx = AppLovinSdkUtils.dpToPx( activity, (int) (activity.getResources().getDimension(R.dimen.banner_height)) );

        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx );
        adViewLayoutParams.gravity = Gravity.CENTER;

        nativeBannerLayout.addView( adView, adViewLayoutParams );
        adView.setBackgroundColor( 0x00000000 );
        adView.setVisibility(View.VISIBLE);
        // Auto refresh is started on every call before any explicit load request.
        adView.startAutoRefresh();
        // While isLoadBanner stays false, each call also requests a fresh banner load.
        if(!isLoadBanner) {
            adView.loadAd();
        }
    }

}
