/*
 * Connects a Unity game to native login, binding, payment, ad, push, survey, consent and sharing
 * services. Unity calls the public methods of this abstract activity, which hand the work to
 * singletons such as ElvaTorSDK, StarAccount, ElvaTorEvent and the Third* helpers. Results come
 * back through payListener, listener and per-call anonymous listeners. Each one builds a
 * JSONObject, usually with code, message and data, and passes it to newCallUnity, which adds
 * event_name and sends it to the StarNativeBack method of the game object named by
 * setUnityGameObjectName. Long requests show one shared loading dialog, which the matching
 * callbacks close; nothing reaches Unity until a game object name is set.
 */
package com.star.union.starunion.unity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.star.sdk.share.ShareManage;
import com.star.sdk.share.listener.ShareResultListener;
import com.star.union.network.AdConstants;
import com.star.union.network.ErrorCode;
import com.star.union.network.ElvaTorEvent;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.entity.response.GoodIds;
import com.star.union.network.entity.response.MDAResponse;
import com.star.union.network.entity.response.QuestionResponse;
import com.star.union.network.entity.response.ResponseWrapper;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.StarAccount;
import com.star.union.network.plugin.StarAd;
import com.star.union.network.plugin.interfaces.Callback;
import com.star.union.network.plugin.interfaces.MDAListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnPayListener;
import com.star.union.network.plugin.interfaces.QuestionListener;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.R;
import com.star.union.starunion.Utils.Share;
import com.star.union.network.utils.ElvaTorUtil;
import com.star.union.starunion.Utils.SystemShareUtils;
import com.star.union.starunion.Utils.TwitterOauth;
import com.star.union.starunion.account.NLoadingDialog;
import com.star.union.starunion.account.TermServiceDialog;
import com.star.union.starunion.third.ThirdChat;
import com.star.union.starunion.third.ThirdCoins;
import com.star.union.starunion.third.ThirdData;
import com.star.union.starunion.third.ThirdDiagnose;
import com.star.union.starunion.third.ThirdEmail;
import com.star.union.elvator.third.ThirdFB;
import com.star.union.elvator.third.ThirdGoogle;
import com.star.union.elvator.third.ThirdIBT;
import com.star.union.starunion.third.ThirdQr;
import com.star.union.starunion.third.ThirdStarWeb;
import com.elvator.chat.sdk.ImageResultListener;
import androidx.browser.customtabs.CustomTabsIntent;
import com.elvator.imagepicker.SampleHeadActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's launcher activity extends this class. Login, payment, dialog, survey and deep-link
 * state is kept in instance fields, while the fast-click timestamp is static and so is shared by
 * every instance.
 */
@SuppressLint("NewApi")
public abstract class StarUnityActivity extends UnityPlayerActivity {

    /**
     * String values written to data.state of onRewardPlayStateChanged messages, one per
     * AdConstants.RewardPlayState case handled in the listener; Unity must compare against these
     * exact strings.
     */
    public static final String PLAY_CLOSE = "play_close";
    public static final String PLAY_END = "play_end";
    public static final String PLAY_FAILED = "play_failed";
    public static final String PLAY_SUCCESS = "play_success";
    public static final String PLAY_USER_REWARD = "play_user_reward";
    /**
     * State strings for onRewardLoadStateChanged; the listener maps RewardLoadState.CACHED to
     * LOADED, LOADING to LOADING and LOAD_FAILED to LOAD_FAILED.
     */
    public static final String LOADED = "loaded";
    public static final String LOADING = "loading";
    public static final String LOAD_FAILED = "load_failed";
    /**
     * Set by requestDebug and passed to ElvaTorSDK.setDebug inside requestInit, so its value at
     * init time is the one the SDK receives.
     */
    private boolean isDebug = false;
    /**
     * Set on every requestInit call, even one that fails validation. Read by requestLogin,
     * requestLoginNewAccount and requestEmailLogin to choose between the old and V2 login paths.
     */
    private boolean supportPGS = false;
    /**
     * Assigned in onCreate and used by the listeners for device ids, events and SharedPreferences,
     * so it is null before onCreate runs.
     */
    private Activity mContext;
    /**
     * False from requestPay until payComplete, payFailed, payCancel or paySuccess of payListener
     * runs; checkOrderResult does not touch it.
     */
    private boolean is_pay_end = true;
    //纪录最后一次支付时间
    private long LAST_PAY_TIME = 0L;
    /**
     * Target object for every UnitySendMessage; while it is null or empty, callUnityFunc drops all
     * results.
     */
    private String gameObjectName;
    /**
     * Filled by the loadQuestionData callback and read by requestOpenWebView, so the web view
     * opens only after a survey has loaded.
     */
    private QuestionResponse questionResponse;
    /**
     * The survey JSON from the last loadQuestionData call, with device_os added;
     * requestOpenWebView adds title and passes it to QuestionActivity.
     */
    private JSONObject jsonQuestion;
    /**
     * Only requestLogin with a non-empty channel reads this; other requests that show progress
     * ignore it.
     */
    private boolean needShowLoginLoading = true;
    /**
     * Created on first need in openMDA and reused, so a dialog that is already showing is updated
     * rather than stacked.
     */
    private TermServiceDialog termServiceDialog;
    /**
     * The data URI of the launch or latest new intent, returned by getOpenByUrl; stays null when
     * no intent carried data.
     */
    private String deepLink;
    /**
     * The single loading dialog that showProgress creates lazily and closeProgress dismisses;
     * every request shares it.
     */
    private NLoadingDialog loadingDialog;
    /**
     * The request code of the latest requestPermisson call; onRequestPermissionsResult ignores
     * results with any other code.
     */
    private int requetPermissonCode;

    /*跳转到相机*/
    private void camera() {
        // Starts the image picker at 150 by 150 in mode 2. Only onResult reaches Unity, as
        // customHead with the picker's message in data; a refusal or a cancel sends nothing, so
        // Unity gets no reply in those cases.
        SampleHeadActivity.start(this, 150, 150, 2, new ImageResultListener() {
            @Override
            public void onResult(String msg, Uri fileUri) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("data", msg);
                    jsonObject.put("message", "ok");
                    newCallUnity(jsonObject, "customHead");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRefuse(int code, String msg) {

            }

            @Override
            public void onCancel(String msg) {

            }
        });
    }

    /*跳转到相册*/
    private void album() {
        // Same as camera() but starts the picker in mode 1; the result also goes to Unity as
        // customHead.
        SampleHeadActivity.start(this, 150, 150, 1, new ImageResultListener() {
            @Override
            public void onResult(String msg, Uri fileUri) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("data", msg);
                    jsonObject.put("message", "ok");
                    newCallUnity(jsonObject, "customHead");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefuse(int code, String msg) {
            }

            @Override
            public void onCancel(String msg) {

            }
        });
    }

    /**
     * Synchronized on this activity, so concurrent bind checks made through this method run one at
     * a time before asking StarAccount.
     */
    private synchronized boolean isBind(String channel) {
        return StarAccount.getInstance().isBindChannel(channel);
    }

    //检测快速点击
    private static final int FAST_CLICK_DELAY_TIME = 8000;
    private static long lastClickTime;

    /**
     * Reports whether less than 8000 ms passed since the previous call and records the current
     * time on every call, fast or not. Example: with lastClickTime 0, a call at 5000 gives 5000 <
     * 8000, so true; a next call at 14000 gives 9000, so false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = (time - lastClickTime) < 8000;
        lastClickTime = time;
        return isFast;
    }

    /**
     * 设置gameObject的name，后续SDK收到回调之后，都往这个对象里面回调
     */
    public void setUnityGameObjectName(String gameObject) {
        // May be called again at any time; later messages go to the new object name.
        this.gameObjectName = gameObject;
        Logger.d("gameObjectName=" + gameObjectName);
    }

    /**
     * 判断接受回调的对象是否准备好了
     */
    public boolean isReady(String gameObject) {
        // Returns true whatever name is passed; no readiness is checked.
        return true;
    }

    /**
     * 通知游戏对象
     */
    public void callUnityFunc(String method, String params) {
        Logger.d("通知unity,funcName:" + method + ",paramStr:" + params);
        // Results produced before setUnityGameObjectName are only logged and then lost; they are
        // not queued.
        if (TextUtils.isEmpty(gameObjectName)) {
            Logger.d("gameObject is null,no listener is Ready!!!");
            return;
        }
        // Unity receives params as one string argument to the named method of the game object.
        UnityPlayer.UnitySendMessage(gameObjectName, method, params);
    }

    /*判断当前打出的包是否为windows平台*/
    public boolean isWindowsPlatForm() {
        // This Android build always reports that it is not the Windows platform.
        return false;
    }

    public void requestInit(String paltAppID, String channel, boolean pgsFlag) {
        supportPGS = pgsFlag;
        Log.d("ElvaTorSDK", "requestInit:platAppId=" + paltAppID + ",channel=" + channel + ",openPGS=" + pgsFlag);
        // A missing id or channel only logs and returns, so Unity receives neither onInitSuccess
        // nor onInitFailed and must not wait for them.
        if (TextUtils.isEmpty(paltAppID) || TextUtils.isEmpty(channel)) {
            Log.d("ElvaTorSDK", "初始化参数缺失，初始化失败！！");
            return;
        }
        /*是否支持PGS*/
        ElvaTorSDK.getInstance().setSupportPgs(pgsFlag);
        // Registers listener, through which most SDK results (init, login, bind, SKU, ads, consent
        // and email) reach Unity.
        ElvaTorSDK.getInstance().setListener(listener);
        // isDebug is read here, so requestDebug must run before requestInit to take effect inside
        // ElvaTorSDK.
        ElvaTorSDK.getInstance().setDebug(isDebug);
        // Both ids must be decimal integers; a value such as "abc" throws NumberFormatException
        // out of this method after PGS support, listener and debug flag are already set.
        ElvaTorSDK.getInstance().init(this, Integer.parseInt(paltAppID), Integer.parseInt(channel));
        // ThirdChat is configured after the SDK init call has been made on this thread.
        ThirdChat.getInstance().initConfig(this);
    }

    public void requestLogin(String loginChannel) {
        Logger.d("开始调用登录，渠道为：" + loginChannel);
        Map<String, Object> eventMap = new HashMap<>();
        // The login-start event is tracked before the channel is checked, so it is also sent when
        // only the login dialog is opened.
        eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
        // Before requestInit there are no SDK params yet, and so no ad id.
        eventMap.put("ad_id", ElvaTorSDK.getInstance().getSdkParams() == null ? "" : ElvaTorSDK.getInstance().getSdkParams().getAdID());
        ElvaTorEvent.getInstance().trackEvent(mContext, "star_login_start", eventMap);
        // An empty channel opens the SDK login dialog and shows no loading dialog; the result
        // comes back through the listener's login callbacks.
        if (TextUtils.isEmpty(loginChannel)) {
            //开启登陆弹窗
            StarAccount.getInstance().startLoginDialog(this);
            return;
        }
        // The dialog shown here is closed by loginSuccess, loginFailed or cancelLogin in the
        // listener.
        if (needShowLoginLoading) {
            showProgress("", true);
        }
        //不支持PGS时走老版本的登录
        if (!supportPGS) {
            StarAccount.getInstance().login(loginChannel);
        } else {
            //支持PGS时走新的登录，游客登录使用gpg渠道
            if ("tourist".equals(loginChannel)) {
                StarAccount.getInstance().loginV2("gpg", 7);
            } else {
                StarAccount.getInstance().loginV2(loginChannel, 8);
            }
        }

    }

    public void requestLoginNewAccount() {
        // Unlike requestLogin, this always shows the loading dialog; with PGS support the new
        // account is requested as channel "gpg" with 9.
        showProgress("", true);
        if (!supportPGS) {
            StarAccount.getInstance().loginNewAccount();
        } else {
            StarAccount.getInstance().loginV2("gpg", 9);
        }
    }

    /**
     * 获取设备ID
     */
    public String getDeviceID() {
        return DeviceUtils.getDeviceId(this);
    }

    /**
     * 返回设备品牌厂商
     */
    public String requestDeviceManuf() {
        return DeviceUtils.getDeviceManuf();
    }

    /**
     * 返回设备型号
     */
    public String requestDeviceModel() {
        return DeviceUtils.getDeviceModel();
    }

    /**
     * 请求Google支付
     *
     * @param productId 支付商品id
     * @param role_id   游戏内的角色ID
     * @param server_id 游戏内的服务器Id
     * @param exts      扩展参数
     */
    public void requestPay(final String productId, String role_id, String server_id, String exts) {
        // The pay flag and time are set and the dialog shown before the purchase starts, so a
        // callback that arrives quickly still finds consistent state. Every outcome is reported to
        // payListener with the fixed "google" channel.
        is_pay_end = false;
        LAST_PAY_TIME = System.currentTimeMillis();
        showProgress("", true);
        StarAccount.getInstance().pay("google", productId, role_id, server_id, exts, payListener);
    }

    /**
     * 支付回调
     */
    public OnPayListener payListener = new OnPayListener() {
        @Override
        public void payComplete(String result) {
            Logger.d("支付结束：payComplete");
            // payComplete closes the dialog only at its end, after Unity is notified, and calls
            // dismiss directly instead of closeProgress.
            is_pay_end = true;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                jsonObject.put("message", "ok");
                jsonObject.put("data", result);
                newCallUnity(jsonObject, "onStarPayFinish");

                // account_id is added only when an account is logged in; the other keys are always
                // present.
                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("desc", result);
                // All four outcomes are tracked as sdk_payment_event and told apart by
                // payment_event_name.
                eventMap.put("payment_event_name", "st_pay_finish");
                ElvaTorEvent.getInstance().trackEvent(mContext, "sdk_payment_event", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();

            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void payFailed(int code, String result) {
            Logger.d("支付失败：payFailed");
            // The SDK's failure text is sent as both message and data, with the SDK's code as
            // code.
            is_pay_end = true;
            closeProgress();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", code);
                jsonObject.put("message", result);
                jsonObject.put("data", result);
                newCallUnity(jsonObject, "onStarPayFailed");

                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("desc", result);
                eventMap.put("code", code);
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                eventMap.put("payment_event_name", "st_pay_failed");
                ElvaTorEvent.getInstance().trackEvent(mContext, "sdk_payment_event", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void payCancel() {
            // A cancel is sent with the success code and empty message and data, so Unity can only
            // tell it apart by the onStarPayCancel event name.
            is_pay_end = true;
            closeProgress();
            try {
                Logger.d("这里是SDK打印的日志,回调到了支付取消!!!");
                JSONObject jsonObject = new JSONObject()
                        .put("code", ErrorCode.Server.SUCCESS.code)
                        .put("message", "")
                        .put("data", "");
                newCallUnity(jsonObject, "onStarPayCancel");

                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                eventMap.put("payment_event_name", "st_pay_cancel");
                ElvaTorEvent.getInstance().trackEvent(mContext, "sdk_payment_event", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void paySuccess(String result) {
            // Closes progress before notifying Unity and tracking st_pay_success; the SDK result
            // string is passed on unchanged in data.
            Logger.d("支付成功：paySuccess");
            closeProgress();
            is_pay_end = true;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                jsonObject.put("message", "ok");
                jsonObject.put("data", result);
                newCallUnity(jsonObject, "onStarPaySuccess");

                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("desc", result);
                eventMap.put("payment_event_name", "st_pay_success");
                ElvaTorEvent.getInstance().trackEvent(mContext, "sdk_payment_event", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void checkOrderResult(String result) {
            try {
                // An empty result sends nothing to Unity but is still tracked; a non-JSON result
                // throws, is caught, and neither Unity nor tracking sees it.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    newCallUnity(jsonObject, "onStarCheckOrderResult");
                }
                Logger.d("收到checkOrderResult");
                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("check_order_result", result);
                eventMap.put("payment_event_name", "check_order_finish");
                ElvaTorEvent.getInstance().trackEvent(StarUnityActivity.this, "sdk_payment_event", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * starunionsdk接口回调
     */
    private IElvaTorListener listener = new IElvaTorListener() {
        @Override
        public void onInit(int flag, String msg) {
            try {
                Logger.d("SDK初始化结束，code：" + flag + ",msg:" + msg);
                JSONObject jsonObject = new JSONObject();
                // Only the success code sends the fixed message "ok"; any other flag is forwarded
                // with the SDK's own message as onInitFailed.
                if (flag == ErrorCode.Server.SUCCESS.code) {
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("message", "ok");
                    newCallUnity(jsonObject, "onInitSuccess");
                } else {
                    jsonObject.put("code", flag);
                    jsonObject.put("message", msg);
                    newCallUnity(jsonObject, "onInitFailed");
                }
            } catch (Throwable e) {
                e.printStackTrace();

            }

        }

        @Override
        public void loginSuccess(String loginToken, AccountInfo accountInfo) {
            // Progress is closed first so that a later parse failure cannot leave the dialog on
            // screen; the catch closes it again.
            closeProgress();
            try {
                //发送登录成功数据给unity
                if (TextUtils.isEmpty(accountInfo.getDefaultJson())) {
                    JSONObject jsonNetStatus = new JSONObject();
                    //登录失败也要回调给unity
                    jsonNetStatus.put("code", ErrorCode.Server.NETWORK_ERROR.code);
                    jsonNetStatus.put("message", "network is disConnection");
                    jsonNetStatus.put("data", "network is disConnection");
                    newCallUnity(jsonNetStatus, "onStarLoginFailed");
                    return;
                }
                // Unity receives the account's default JSON unchanged except for the added
                // event_name key.
                JSONObject jsonObject = new JSONObject(accountInfo.getDefaultJson());
                newCallUnity(jsonObject, "onStarLoginSuccess");

                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", accountInfo.getAccount_id());
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                ElvaTorEvent.getInstance().trackEvent(mContext, "star_login_success", eventMap);

                // A new account also triggers create_account, which reads the ad id from the SDK
                // params.
                if (accountInfo.isIs_new_account()) {
                    Map<String, Object> eventMap_2 = new HashMap<>();
                    if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                        eventMap_2.put("account_id", accountInfo.getAccount_id());
                    }
                    eventMap_2.put("device_id", DeviceUtils.getDeviceId(mContext));
                    eventMap_2.put("advertising_id", ElvaTorSDK.getInstance().getSdkParams().getAdID());
                    ElvaTorEvent.getInstance().trackEvent(mContext, "create_account", eventMap_2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                closeProgress();
            }
        }

        @Override
        public void checkBindStatus(int status) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                jsonObject.put("status", status);
                newCallUnity(jsonObject, "checkBindStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void unReadMessage(String unReadCount) {
            // unReadCount must be JSON object text; it is nested as an object under data, and
            // anything else throws, is caught, and sends nothing.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 20000);
                jsonObject.put("message", "ok");
                jsonObject.put("data", new JSONObject(unReadCount));
                newCallUnity(jsonObject, "starUnReadMessage");
            } catch (Throwable e) {
                e.printStackTrace();

            }
        }

        @Override
        public void cancelUnBind() {
            closeProgress();
            try {
                JSONObject reason = new JSONObject().put("code", ErrorCode.Server.SUCCESS.code);
                newCallUnity(reason, "onStarUnBindCancel");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void isBindEmail(int status) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                jsonObject.put("status", status);
                newCallUnity(jsonObject, "checkBindAccountStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void deleteResult(int status) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", status);
                newCallUnity(jsonObject, "deleteAccountResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void unBindFailed(int code, String errorMsg) {
            closeProgress();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", code);
                jsonObject.put("message", errorMsg);
                jsonObject.put("data", errorMsg);
                newCallUnity(jsonObject, "unbindStarFailed");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("code", code);
                eventMap.put("message", errorMsg);
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                ElvaTorEvent.getInstance().trackEvent(mContext, "star_unbind_failed", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void unBindSuccess(AccountInfo accountInfo) {
            closeProgress();
            try {
                JSONObject jsonObject = new JSONObject(accountInfo.getDefaultJson());
                newCallUnity(jsonObject, "unbindStarSuccess");

                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                eventMap.put("ad_id", ElvaTorSDK.getInstance().getSdkParams().getAdID());
                ElvaTorEvent.getInstance().trackEvent(mContext, "star_unbind_success", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadSkuSuccess(String content) {
            closeProgress();
            ElvaTorUtil.saveDataToSharedPreferences(mContext, "starskuDetials", content);
            try {
                JSONObject jsonObject = new JSONObject(content);
                newCallUnity(jsonObject, "onStarSkuSuccess");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadSkuFailed(int code, String content) {
            // If an earlier load cached SKU details, Unity gets them as onStarSkuSuccess and the
            // failure code is dropped. Only with no cache does onStarSkuFailed carry the SDK code
            // and text.
            try {
                String skuJson = ElvaTorUtil.getDataFromSharedPreferences(mContext, "starskuDetials");
                //优先取本地缓存的，取到了之后就不管其他的了，读缓存完事
                if (!TextUtils.isEmpty(skuJson)) {
                    newCallUnity(new JSONObject(skuJson), "onStarSkuSuccess");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    jsonObject.put("message", content);
                    newCallUnity(jsonObject, "onStarSkuFailed");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadSubSuccess(String content) {
            ElvaTorUtil.saveDataToSharedPreferences(mContext, "starSubsDetials", content);
            try {
                JSONObject jsonObject = new JSONObject(content);
                newCallUnity(jsonObject, "onStarSubSuccess");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadSubFailed(int code, String content) {
            try {
                //优先取本地缓存的，取到了之后就不管其他的了，读缓存完事
                String subJson = ElvaTorUtil.getDataFromSharedPreferences(mContext, "starSubsDetials");
                if (!TextUtils.isEmpty(subJson)) {
                    newCallUnity(new JSONObject(subJson), "onStarSubSuccess");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    jsonObject.put("message", content);
                    newCallUnity(jsonObject, "onStarSubFailed");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(int code, String msg, String data) {
            closeProgress();
            try {
                JSONObject json = new JSONObject();
                json.put("code", code);
                json.put("message", data);
                json.put("data", data);
                newCallUnity(json, "onStarLoginFailed");
                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("desc", data);
                eventMap.put("code", code);
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                ElvaTorEvent.getInstance().trackEvent(mContext, "star_login_failed", eventMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void cancelLogin() {
            closeProgress();
            try {
                //发送取消登录SDK的状态回调
                JSONObject jsonCancelLogin = new JSONObject();
                jsonCancelLogin.put("code", ErrorCode.Server.SUCCESS.code);
                jsonCancelLogin.put("message", "onStarCancelLogin");
                jsonCancelLogin.put("data", "");
                newCallUnity(jsonCancelLogin, "onStarCancelLogin");
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        @Override
        public void verifySuccess(String token, AccountInfo accountInfo) {
            closeProgress();
            try {
                //发送验证结果给unity
                newCallUnity(new JSONObject(accountInfo.getDefaultJson()), "verifyResult");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void verifyFailed(int code, String msg) {
            closeProgress();
            try {
                JSONObject reason = new JSONObject();
                reason.put("code", code);
                reason.put("message", msg);
                reason.put("data", msg);
                newCallUnity(reason, "verifyResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void verifyCancel() {
            closeProgress();
            try {
                JSONObject reason = new JSONObject();
                reason.put("code", ErrorCode.Server.SUCCESS.code);
                reason.put("message", "verifyCancel");
                reason.put("data", "");
                newCallUnity(reason, "verifyCancel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardAdLoadStateChanged(String gamePositionAd, AdConstants.RewardLoadState state) {
            try {
                JSONObject _jo = new JSONObject();
                _jo.put("gameSlotId", gamePositionAd);
                if (state == AdConstants.RewardLoadState.LOADING) {
                    _jo.put("state", LOADING);
                } else if (state == AdConstants.RewardLoadState.CACHED) {
                    _jo.put("state", LOADED);
                } else if (state == AdConstants.RewardLoadState.LOAD_FAILED) {
                    _jo.put("state", LOAD_FAILED);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 20000);
                jsonObject.put("message", "ok");
                jsonObject.put("data", _jo);
                newCallUnity(jsonObject, "onRewardLoadStateChanged");
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onRewardAdPlayStateChanged(String gamePositionAd, AdConstants.RewardPlayState state, boolean isVerify, int rewardCode, String error) {
            try {
                JSONObject _jo = new JSONObject();
                _jo.put("gameSlotId", gamePositionAd);
                if (state == AdConstants.RewardPlayState.PLAY_CLOSE) {
                    _jo.put("state", PLAY_CLOSE);
                } else if (state == AdConstants.RewardPlayState.PLAY_END) {
                    _jo.put("state", PLAY_END);
                } else if (state == AdConstants.RewardPlayState.PLAY_FAILED) {
                    _jo.put("state", PLAY_FAILED);
                } else if (state == AdConstants.RewardPlayState.PLAY_SUCCESS) {
                    _jo.put("state", PLAY_SUCCESS);
                } else if (state == AdConstants.RewardPlayState.PLAY_USER_REWARD) {
                    _jo.put("state", PLAY_USER_REWARD);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 20000);
                jsonObject.put("message", "ok");
                jsonObject.put("data", _jo);
                newCallUnity(jsonObject, "onRewardPlayStateChanged");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        @Override
        public void conversionData(JSONObject conversionDataJson) {
            //转换数据只组装，不回调给unity
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 20000);
                jsonObject.put("message", "ok");
                jsonObject.put("data", conversionDataJson);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void customerSdkInit(int flag, String msg) {
            try {
                JSONObject json = new JSONObject();
                json.put("code", flag);
                json.put("message", msg);
                newCallUnity(json, "starCustomerSdkInit");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void networkDiagnostics(String message) {
            try {
                Logger.d("网络诊断结果：" + message);
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 20000);
                jsonObject.put("message", "ok");
                jsonObject.put("data", message);
                newCallUnity(jsonObject, "OnNetDiagnoFinished");

                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("device", DeviceUtils.getDeviceId(StarUnityActivity.this));
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
                }
                if (!TextUtils.isEmpty(message)) {
                    eventMap.put("network_check_result", message);
                }
                ElvaTorEvent.getInstance().trackEvent(StarUnityActivity.this, "networkDiagnostics", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bindSuccess(AccountInfo accountInfo) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject(accountInfo.getDefaultJson());
                jsonObject.put("event_name", "onStarBindSuccess");
                newCallUnity(jsonObject, "onStarBindSuccess");

                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", accountInfo.getAccount_id());
                }
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                eventMap.put("ad_id", ElvaTorSDK.getInstance().getSdkParams().getAdID());
                eventMap.put("time", System.currentTimeMillis());
                ElvaTorEvent.getInstance().trackEvent(mContext, "star_bind_success", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void cancelBind() {
            closeProgress();
            try {
                JSONObject reason = new JSONObject().put("code", ErrorCode.Server.SUCCESS.code);
                newCallUnity(reason, "onStarBindCancel");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void bindFailed(int status, String msg) {
            closeProgress();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", status);
                jsonObject.put("message", msg);
                newCallUnity(jsonObject, "onStarBindFailed");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                Map<String, Object> eventMap = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                eventMap.put("time", System.currentTimeMillis());
                eventMap.put("code", status);
                eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                eventMap.put("message", msg);
                ElvaTorEvent.getInstance().trackEvent(mContext, "star_bind_failed", eventMap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadBindInfo(AccountInfo accountInfo) {
            try {
                newCallUnity(new JSONObject(accountInfo.getDefaultJson()), "loadBindInfo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNewToken(String token) {
            try {
                JSONObject json = new JSONObject();
                json.put("code", ErrorCode.Server.SUCCESS.code);
                json.put("message", "ok");
                json.put("data", token);
                newCallUnity(json, "fireBaseToken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void mdaResponse(int flag, int step) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 20000);
                jsonObject.put("message", "ok");
                JSONObject dataObj = new JSONObject();
                dataObj.put("analytice_storage", flag);
                dataObj.put("ad_storage", flag);
                dataObj.put("ad_user_data", flag);
                dataObj.put("ad_presonalization", flag);
                dataObj.put("step", step);
                jsonObject.put("data", dataObj);
                newCallUnity(jsonObject, "dma_auth_result");
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void needShowDma(boolean needShow) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 20000);
                jsonObject.put("message", "ok");
                JSONObject dataobj = new JSONObject();
                dataobj.put("need_show_dma", needShow);
                jsonObject.put("data", dataobj);
                newCallUnity(jsonObject, "need_show_result");
            } catch (Throwable e) {
                e.printStackTrace();

            }
        }

        @Override
        public void deviceLevelCallback(int flag, String status, String message) {
            try {
                JSONObject json = new JSONObject();
                json.put("code", flag);
                json.put("message", status);
                json.put("data", message);
                newCallUnity(json, "starDeviceLevelCallback");
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        @Override
        public void closeAuthRealName() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                newCallUnity(jsonObject, "closeAuthRealName");
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void getEmailCode(int flag) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", flag);
                newCallUnity(jsonObject, "getEmailCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void verifyCode(int flag, String message) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", flag);
                jsonObject.put("data", message);
                newCallUnity(jsonObject, "verifyEmailCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void updatePassWord(int flag, String message) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", flag);
                jsonObject.put("message", message);
                newCallUnity(jsonObject, "updatePwdResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void uploadFileResult(int flag, String message) {
            try {
                closeProgress();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", flag);
                jsonObject.put("message", message);
                jsonObject.put("data", null);
                newCallUnity(jsonObject, "uploadFileResult");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };



    @Override
    protected void onNewIntent(Intent intent) {
        // The stored deep link is replaced only when the new intent has data; otherwise the
        // earlier link is kept.
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            deepLink = intent.getData().toString();
        }
        // Every new intent goes to ThirdData and TwitterOauth, whether or not it carried a data
        // URI.
        ThirdData.getInstance().onNewIntent(intent);
        TwitterOauth.getInstance().getAuthResult(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ThirdData sees every touch before normal dispatch; the return value is whatever the
        // superclass dispatch returns.
        ThirdData.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否绑定渠道
     */
    public boolean requestIsBind(String channel) {
        Logger.d("调用了检测第三方绑定状态：" + channel);
        // Logs the channel and the result around the synchronized isBind check.
        boolean isBind = isBind(channel);
        Logger.d("检测结果：" + isBind);
        return isBind;
    }

    public void requestBind(String channel) {
        Logger.d("将要绑定的第三方渠道为：" + channel);
        // An empty channel is ignored with no dialog and no callback to Unity.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        // The listener's bind callbacks (bindSuccess, bindFailed, cancelBind) each close this
        // dialog.
        showProgress("", true);
        StarAccount.getInstance().bind(channel);
    }

    public void requestUnBind(String channel) {
        Logger.d("将要解除绑定的第三方渠道为：" + channel);
        // An empty channel is ignored; otherwise the listener's unbind callbacks close the dialog
        // shown here.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        showProgress("", true);
        StarAccount.getInstance().unBind(channel);
    }

    /**
     * 回调给unity
     */
    public void newCallUnity(JSONObject json, String event_name) {
        try {
            // Changes the caller's object in place and overwrites any earlier event_name. Example:
            // {"code":c} with "verifyCancel" is sent as {"code":c,"event_name":"verifyCancel"}.
            json.put("event_name", event_name);
            callUnityFunc("StarNativeBack", json.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initConfig(int environment_type, String privateKey, String signKey) {
        // Only logs, with both keys masked; nothing is configured.
        Logger.d("(已废弃)调用了initConfig:environmentType=" + environment_type + "\nprivateKey=***" + "\n" + "signKey=***");
    }

    public void showProgress(CharSequence msg, boolean cancel) {
        try {
            // runOnUiThread lets Unity or SDK threads call this: it runs at once on the UI thread
            // and is posted otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // msg is applied only when an existing dialog is reused; a newly created
                    // dialog keeps its default title.
                    if (null == loadingDialog) {
                        loadingDialog = new NLoadingDialog(StarUnityActivity.this);
                    } else {
                        loadingDialog.setTitle(msg);
                    }
                    // Listeners are cleared on every show so that handlers from earlier uses
                    // cannot fire for this request.
                    loadingDialog.setOnCancelListener(null);
                    loadingDialog.setOnDismissListener(null);
                    loadingDialog.setOnKeyListener(null);
                    loadingDialog.setCancelable(cancel);
                    loadingDialog.setCanceledOnTouchOutside(cancel);
                    // Skips show while the activity is finishing or the dialog is already up, so
                    // repeated calls leave one dialog on screen.
                    if (!StarUnityActivity.this.isFinishing() && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void closeProgress() {
        try {
            // Does nothing if no dialog has been created yet; dismiss itself runs on the UI
            // thread.
            if (null != loadingDialog) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before any callback or request that reads it runs.
        mContext = this;

        // A cold start through a link stores the URI for getOpenByUrl and lets TwitterOauth read
        // any auth result in the launch intent.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                deepLink = uri.toString();
            }
            Logger.d("获取到深度链接：" + deepLink);
            TwitterOauth.getInstance().getAuthResult(getIntent());
        }

        //在初始化之前监听问卷的回调
        ElvaTorSDK.getInstance().setQuestionListener(new QuestionListener() {
            @Override
            public void onQue(String questionnaireLink) {
                try {
                    Log.d("ElvaTorSDK", "通知给unity的问卷调查ID：" + questionnaireLink);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("data", questionnaireLink);
                    jsonObject.put("message", "ok");
                    newCallUnity(jsonObject, "finishExamine");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //推送消息回调处理
        try {
            // Every onResume reads the current intent (a new one replaces it). A push's message id
            // is taken off the intent once read, so a later resume does not report it again.
            if (getIntent() != null) {
                Intent intent = getIntent();
                // The message id is read from google.message_id first and from message_id when
                // that is empty.
                if (intent.getExtras() != null) {
                    Logger.d("推送消息内容：" + intent.getExtras());
                    String google_message_id = intent.getExtras().getString("google.message_id");
                    if (TextUtils.isEmpty(google_message_id)) {
                        google_message_id = intent.getExtras().getString("message_id");
                    }
                    if (!TextUtils.isEmpty(google_message_id)) {
                        // Both id extras are removed before forwarding. A push whose title does
                        // not start with s01_ is consumed without reaching Unity or
                        // uploadMsgStatus.
                        intent.removeExtra("google.message_id");
                        intent.removeExtra("message_id");
                        String tag = intent.getExtras().getString("title");
                        if (tag.startsWith("s01_")) {
                            // Only s01_ pushes have their status uploaded and their body sent to
                            // Unity as gamecenter_firebase_notificaiton.
                            ElvaTorSDK.getInstance().uploadMsgStatus(google_message_id, 2);
                            //推送内容参数回调给Unity
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 20000);
                            jsonObject.put("data", intent.getExtras().getString("body"));
                            jsonObject.put("message", "ok");
                            newCallUnity(jsonObject, "gamecenter_firebase_notificaiton");
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void exitGame() {
        // finish starts closing the activity, and System.exit(0) then ends the whole process, so
        // later lifecycle callbacks may not run.
        this.finish();
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ThirdChat is released after the activity's own teardown in the superclass.
        ThirdChat.getInstance().onDestroy();
    }

    public boolean copy(String msg) {
        // Puts msg on the clipboard as unlabelled plain text and returns true whenever no
        // exception is thrown.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, msg);
        clipboard.setPrimaryClip(clip);
        return true;
    }

    public void updateUserInfo(String language, String sdk_account_id, String cp_account_id, String role_id,
                               String server_id, String role_name,
                               String customer_info, String avator_id) {

        // Logs every argument except avator_id; customer_info appears under the headBase64 label.
        Logger.d("调用了updateUserInfo:languageCode=" + language + "\n sdkAccountId=" + sdk_account_id +
                "\ncpAccountId=" + cp_account_id + "\nplayerId=" + role_id + "\nserviceId=" + server_id +
                "\nnickName=" + role_name + "\nheadBase64=" + customer_info);

        //Google支付的订单处理
        if (!TextUtils.isEmpty(role_id) && !TextUtils.isEmpty(server_id)) {
            // Google order handling runs only when both role and server ids are set, with the
            // shared payListener receiving the results.
            ThirdGoogle.getInstance().setPayListener(payListener);
            ThirdGoogle.getInstance().orderBusniss();
            //iBT支付
            if (ElvaTorUtil.isPresent("com.appcoins.sdk.billing.AppcoinsBillingClient")){
                ThirdIBT.getInstance().onResume();
            }
        }

        // These setters run whatever the ids are, so empty ids overwrite earlier values.
        ElvaTorSDK.getInstance().setServer_id(server_id);
        ElvaTorSDK.getInstance().setRole_id(role_id);
        ElvaTorSDK.getInstance().setCp_account_id(cp_account_id);
        ElvaTorSDK.getInstance().setDevice_id(avator_id);

        //更新客服模块的用户信息
        ThirdChat.getInstance().updateUserInfo(language, sdk_account_id, cp_account_id, role_id, server_id, role_name, customer_info);
        //设置数据sdk的账号信息
        ThirdData.getInstance()
                .setAccountInfo(cp_account_id,
                        role_id,
                        server_id);
    }

    /**
     * 获取当前SDK版本号
     */
    public String getSDKVersion() {
        return "1.5.18";
    }

    public void requestFireBaseEvent(String eventName, String params) {
        ElvaTorEvent.getInstance().firebaseEvent(eventName, params);
    }

    public void requestFireBaseEvent(String eventName, String key, String value) {
        ElvaTorEvent.getInstance().firebaseEvent(eventName, key, value);
    }

    public void getFireBaseToken() {
        // The token is fetched asynchronously; failure sends code 1 with the exception text, and
        // success sends the token and also gives it to ThirdChat.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Logger.d("Fetching FCM registration token failed" + task.getException());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 1);
                        jsonObject.put("message", task.getException().getMessage());
                        newCallUnity(jsonObject, "fireBaseToken");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                String token = task.getResult();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("message", "ok");
                    jsonObject.put("data", token);
                    newCallUnity(jsonObject, "fireBaseToken");
                    Logger.d("正常获取到firebase token：" + token);
                    ThirdChat.getInstance().setFireBaseToken(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jumpGooglePlayStore(String appPackage) {
        // Opens the Play Store details page for appPackage through any app that handles the https
        // link.
        Intent likeIng = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
        this.startActivity(likeIng);
    }

    public void requestSkuDetails(String jsonProductId) {
        if (TextUtils.isEmpty(jsonProductId)) {
            Logger.d("普通商品id列表为空");
            return;
        }
        try {
            // The string is parsed as JSON first, so malformed input is caught here and no SKU
            // load starts; Gson then maps it to GoodIds.
            JSONObject productlist = new JSONObject(jsonProductId);
            GoodIds productIds = new Gson().fromJson(productlist.toString(), GoodIds.class);
            StarAccount.getInstance().loadSkuList(productIds.getProductIdList());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestSubsDetails(String jsonProductId) {
        if (TextUtils.isEmpty(jsonProductId)) {
            Logger.d("订阅商品id列表为空");
            return;
        }
        try {
            JSONObject productlist = new JSONObject(jsonProductId);
            // Same parsing as requestSkuDetails; the ids go to loadSubList, and results come back
            // as onStarSubSuccess or onStarSubFailed.
            GoodIds productIds = new Gson().fromJson(productlist.toString(), GoodIds.class);
            StarAccount.getInstance().loadSubList(productIds.getProductIdList());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openSubsCenter(String subsId) {
        ThirdGoogle.getInstance().openSubsCenter(subsId);
    }

    public void requestCallSDKShare(String inviteTitle, String inviteMessage, String appLinkURL, String appInvitePreviewImageURL,
                                    String inputImageName, String facebook_quote, String facebook_hashtag, String facebook_content) {
        // Only inputImageName is passed on to ThirdFB; the other arguments are not read.
        ThirdFB.getInstance().share(this, inputImageName);
    }

    public void requestPermisson(String permisson, int requestCode) {
        // The code is stored before asking so that onRequestPermissionsResult can match it. Below
        // API 23 nothing is requested and Unity gets no result.
        this.requetPermissonCode = requestCode;
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{permisson}, requestCode);
        }
    }

    public void trackEvent(String eventName, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        // Sends a single key/value pair; trackEvent(String, String) takes a JSON object for
        // several pairs.
        map.put(key, value);
        ElvaTorEvent.getInstance().trackEvent(this, eventName, map);
    }

    public void adjustEvent(String eventName, String params) {
        ElvaTorEvent.getInstance().adjustEvent(eventName, params);
    }

    public void ajPurchase(String currency, String revenue, double paymentId, String data1, String data2) {
        ElvaTorEvent.getInstance().ajPurchase(currency, revenue, paymentId, data1, data2);

    }

    public void setProtocolState(boolean pra_1, boolean pra_2, boolean pra_3, boolean pra_4) {
        // Protocol state is set first, and the first flag is then reported as the authorization
        // value through report.
        ElvaTorEvent.getInstance().setProtocolState(pra_1, pra_2, pra_3, pra_4);
        report(this, pra_1);
    }

    public String getAppsFlyerId() {
        return ElvaTorEvent.getInstance().getAppsFlyerId(this);
    }

    public String getAdId() {
        // Reads the ad id from the SDK params that requestInit set up.
        return ElvaTorSDK.getInstance().getSdkParams().getAdID();
    }

    /**
     * 封装的接口，业务埋点用的
     *
     * @param evName    事件名称
     * @param evContent 事件数据
     */
    public void reportEventData(String evName, String evContent) {
        ThirdData.getInstance().reportEventData(evName, evContent);
    }

    /**
     * 发送用户数据
     *
     * @param param 用户数据
     */
    public void reportUserEvent(String param) {
        try {
            // Exceptions from the data SDK are caught and logged, so Unity gets no error back.
            ThirdData.getInstance().reportUserEvent(param);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("数据SDK reportUserEvent 异常：" + e.getMessage());
        }
    }

    public void requestCountryCode(String ip) {
        //设置ip地址转国家代码
        ElvaTorSDK.getInstance().setIp_address_operation(ip);
    }

    /**
     * @param questionId unity传入的问卷参数
     */
    public void loadQuestionData(String questionId) {
        Logger.d("加载问卷调查的参数：" + questionId);
        showProgress("", true);
        try {
            // The whole argument must be a JSON object; a parse failure is only printed.
            jsonQuestion = new JSONObject(questionId);
            String questionnaire_id = null;
            if (jsonQuestion.has("sdk_questionnaire_id")) {
                questionnaire_id = jsonQuestion.getString("sdk_questionnaire_id");
            }
            // device_os is added before the id check, so jsonQuestion is updated even when no
            // survey loads.
            jsonQuestion.put("device_os", ElvaTorSDK.getInstance().getDeviceInfo());
            //检测问卷调查ID是否为空
            if (TextUtils.isEmpty(questionnaire_id)) {
                Logger.d("问卷调查id为空，无法调起问卷页面！！");
                closeProgress();
            } else {
                ElvaTorSDK.getInstance().getQuestionInfo(questionnaire_id, new Callback() {
                    @Override
                    public void onback(Object obj, String json) {
                        closeProgress();
                        try {
                            // The callback object is kept for requestOpenWebView, and the raw JSON
                            // goes to Unity as loadQuestionDataForResult.
                            questionResponse = (QuestionResponse) obj;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                            jsonObject.put("data", json);
                            newCallUnity(jsonObject, "loadQuestionDataForResult");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestOpenWebView() {
        // Does nothing until a loadQuestionData call has received its survey; the title and device
        // info are refreshed in jsonQuestion before it is passed to QuestionActivity.
        if (questionResponse != null) {
            Intent mIntent = new Intent(mContext, QuestionActivity.class);
            mIntent.putExtra("link", questionResponse.getLink());
            mIntent.putExtra("question_id", questionResponse.getUuid());
            mIntent.putExtra("title", questionResponse.getTitle());
            try {
                jsonQuestion.put("title", questionResponse.getTitle());
                jsonQuestion.put("device_os", ElvaTorSDK.getInstance().getDeviceInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent.putExtra("question_json", jsonQuestion.toString());
            startActivity(mIntent);
        }
    }

    public String getUserId_2() {
        // Returns an empty string when no one is logged in, otherwise the account id as decimal
        // text.
        if (ElvaTorSDK.getInstance().getAccountInfo() == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
        return builder.toString();
    }

    public String requestDeviceLanguage() {
        return DeviceUtils.getDeviceLanguage(this);
    }

    public void selectImage(String type) {
        if (TextUtils.isEmpty(type)) {
            Logger.d("调用的渠道类型不能为空");
            return;
        }
        // "1" opens the camera path and "2" the album path; any other value is silently ignored.
        if (type.equals("1")) {
            camera();
        } else if (type.equals("2")) {
            album();
        }
    }

    public void selectCustomImage(String type, int x, int y) {
        if (TextUtils.isEmpty(type)) {
            Logger.d("调用的渠道类型不能为空");
            return;
        }
        // Same type mapping as selectImage, but the crop size comes from x and y instead of 150 by
        // 150.
        if (type.equals("1")) {
            camera(x, y);
        } else if (type.equals("2")) {
            album(x, y);
        }
    }

    //自定义头像
    private void camera(int x, int y) {
        // Same as camera() except that the caller chooses the size passed to the picker.
        SampleHeadActivity.start(this, x, y, 2, new ImageResultListener() {
            @Override
            public void onResult(String msg, Uri fileUri) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("data", msg);
                    jsonObject.put("message", "ok");
                    newCallUnity(jsonObject, "customHead");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefuse(int code, String msg) {

            }

            @Override
            public void onCancel(String msg) {

            }
        });
    }

    private void album(int x, int y) {
        // Same as album() except that the caller chooses the size.
        SampleHeadActivity.start(this, x, y, 1, new ImageResultListener() {
            @Override
            public void onResult(String msg, Uri fileUri) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("data", msg);
                    jsonObject.put("message", "ok");
                    newCallUnity(jsonObject, "customHead");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRefuse(int code, String msg) {

            }

            @Override
            public void onCancel(String msg) {

            }
        });
    }

    /**
     * 查询未读消息数量
     */
    public void queryUnreadMessageNumber() {
        ThirdChat.getInstance().queryUnreadMessageNumber();
    }

    /**
     * 跳转到FAQ
     */
    public void openFAQ() {
        ThirdChat.getInstance().openFAQ();
    }

    public void loginCustomer(String loginType) {
        Logger.d("打开客诉模块：loginType=" + loginType);
        ThirdChat.getInstance().loginCustomer(loginType);
    }

    public void jumpToEntry(String entryCode) {
        Logger.d("自定义入口跳转：entryCode=" + entryCode);
        ThirdChat.getInstance().jumpToEntry(entryCode);
    }

    /**
     * 检测邮箱是否绑定
     */
    public void checkBindAccountStatus(String businessType) {
        // The result comes back through the listener's isBindEmail as checkBindAccountStatus.
        ElvaTorSDK.getInstance().checkisBindEmail(businessType);
    }

    //enterGame
    public void enterGame(String startType) {
        // The loading dialog shown here is not closed by any method in this class.
        showProgress("", true);
        StarAccount.getInstance().enterGame(startType);
    }

    public void requestEmailLogin(String email, String code) {
        showProgress("", true);
        // With PGS support the email login goes through ThirdEmail; otherwise ElvaTorSDK logs in
        // directly.
        if (supportPGS) {
            ThirdEmail.getInstance().login(email, code);
        } else {
            ElvaTorSDK.getInstance().loginByEmail(email, code);
        }
    }

    public void requestABServer(String tServer) {
        // An empty server value is only logged and leaves the earlier setting in place.
        if (!TextUtils.isEmpty(tServer)) {
            ElvaTorSDK.getInstance().setTServer(tServer);
        } else {
            Log.d("ElvaTorSDK", "请传入当前出包的服务器环境配置！！");
        }
    }

    public void getDeviceLevel() {
        ThirdStarWeb.getInstance().getDeviceLevel(this);
    }

    public void jumpWeb(String config) {
        try {
            // ThirdStarWeb is initialised on every call with game_id (0 if absent) and language
            // ("" if absent) before the full config string is passed to jumpWeb.
            JSONObject config_json = new JSONObject(config);
            ThirdStarWeb.getInstance()
                    .init(this,
                            config_json.optInt("game_id", 0),
                            config_json.optString("language", ""));
            ThirdStarWeb.getInstance().jumpWeb(this, config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //依赖custom tabs时在浏览器标签页中打开社区链接
    public void showCommunity(int x, int y, int width, int height, String url) {
        // The URL opens in a custom tab only when the browser library is on the classpath;
        // otherwise it is just logged. The position and size arguments are not used here.
        if (ElvaTorUtil.isPresent("androidx.browser.customtabs.CustomTabsIntent")) {
            new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url));
        } else {
            Logger.d("没有发现必要依赖项");
        }
    }

    public void needShowLoginLoading(boolean need) {
        // Applies to later requestLogin calls only.
        this.needShowLoginLoading = need;
    }

    public void setPackageName(String packageName) {
    }

    public void starTrackTTEvent(String event, String jsonString) {
        ElvaTorEvent.getInstance().trackTTEvent(event, jsonString);
    }

    public void verifyAccount(String verifyToken) {
        showProgress("", true);
        StarAccount.getInstance().verify(verifyToken);
    }

    public void share(int platform, String content, String picture) {
        Share.shareText(this, platform, content, picture);
    }

    public void report(Context context, boolean authorized) {
        JSONObject object;
        try {
            object = new JSONObject();
            // Reads the package name and ad id from the SDK params and the country from the
            // current locale; country and country_code hold the same value.
            object.put("package_name", ElvaTorSDK.getInstance().getSdkParams().getPackageName());
            Locale locale = context.getResources().getConfiguration().locale;
            String country = locale.getCountry();
            object.put("country", country);
            object.put("country_code", country);
            object.put("device_id", DeviceUtils.getDeviceId(context));
            object.put("ad_id", ElvaTorSDK.getInstance().getSdkParams().getAdID());
            object.put("auth", authorized);
            //created_at，不要毫秒数
            object.put("created_at", System.currentTimeMillis() / 1000);
            ElvaTorSDK.getInstance().dataReport(object, "dma_auth", "platform");
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so it reaches the caller of setProtocolState.
            throw new RuntimeException(e);
        }
    }

    public void openMDA(String userProtocol, String privacyProtocol, boolean need_secondary_popup) {
        // The settings are stored on ElvaTorSDK before the cache check, so they are set on every
        // path.
        ElvaTorSDK.getInstance().setStartTime(System.currentTimeMillis());
        ElvaTorSDK.getInstance().setUserProtocol(userProtocol);
        ElvaTorSDK.getInstance().setNeedSecondaryPopup(need_secondary_popup);
        ElvaTorSDK.getInstance().setPrivateProtocol(privacyProtocol);
        // enable_mda holds the stored consent outcome; an empty value means the server has to be
        // asked.
        String mda_cache = ElvaTorUtil.getDataFromSharedPreferences(this, "enable_mda");
        if (TextUtils.isEmpty(mda_cache)) {
            ElvaTorSDK.getInstance().getMDAInfo(new MDAListener() {
                @Override
                public void mdaResult(ResponseWrapper responseWrapper) {
                    if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                        MDAResponse response = (MDAResponse) responseWrapper.getObject();
                        // When the server asks for a popup, the terms dialog shows the response;
                        // no mdaResponse is sent from this branch.
                        if (response.isPopup()) {
                            if (termServiceDialog == null) {
                                termServiceDialog = new TermServiceDialog(StarUnityActivity.this);
                            }
                            termServiceDialog.setMDAResponse(response);
                            if (!termServiceDialog.isShowing()) {
                                termServiceDialog.show();
                            }
                        } else {
                            // With no popup needed, "true" is cached so later calls skip the
                            // request, and every listener gets flag 1.
                            ElvaTorUtil.saveDataToSharedPreferences(StarUnityActivity.this, "enable_mda", "true");
                            for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                                ElvaTorSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(1, 0);
                            }
                        }
                    } else {
                        // A failed request sends flag 3 and does not cache anything, so the next
                        // call asks the server again.
                        for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                            ElvaTorSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(3, 0);
                        }
                    }
                }
            });
        } else {
            // Cached "true" gives flag 1, "false" gives 2, and any other text gives 3, always with
            // step 0.
            for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                if ("true".equals(mda_cache)) {
                    ElvaTorSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(1, 0);
                } else if ("false".equals(mda_cache)) {
                    ElvaTorSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(2, 0);
                } else {
                    ElvaTorSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(3, 0);
                }
            }
        }
    }

    public void requestNeedShowDMA() {
        // Reads the same enable_mda cache as openMDA; only an empty cache leads to a server query.
        String need_show_dma = ElvaTorUtil.getDataFromSharedPreferences(this, "enable_mda");
        if (TextUtils.isEmpty(need_show_dma)) {
            ElvaTorSDK.getInstance().getMDAInfo(new MDAListener() {
                @Override
                public void mdaResult(ResponseWrapper responseWrapper) {
                    // True is reported only when the server succeeds and asks for a popup; a
                    // failure reports false.
                    if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                        MDAResponse response = (MDAResponse) responseWrapper.getObject();
                        if (response.isPopup()) {
                            for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                                ElvaTorSDK.getInstance().getElvaTorListeners().get(i).needShowDma(true);
                            }
                        } else {
                            for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                                ElvaTorSDK.getInstance().getElvaTorListeners().get(i).needShowDma(false);
                            }
                        }
                    } else {
                        for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                            ElvaTorSDK.getInstance().getElvaTorListeners().get(i).needShowDma(false);
                        }
                    }
                }
            });
        } else {
            //本地已有缓存时不需要再展示
            for (int i = 0; i < ElvaTorSDK.getInstance().getElvaTorListeners().size(); i++) {
                ElvaTorSDK.getInstance().getElvaTorListeners().get(i).needShowDma(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are reported only for the latest requestPermisson code. 3 means granted, 1 means
        // denied with don't-ask-again, and 2 means denied.
        // An interrupted request comes back with empty arrays; it is cancelled, and nothing is
        // reported.
        if (requestCode == requetPermissonCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
            // jsonObject stays null when building it throws, and then nothing is sent.
            JSONObject jsonObject = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("message", "agree");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("status", 3);
                    jsonObject1.put("permisson", permissions[0]);
                    jsonObject.put("data", jsonObject1);
                    Logger.d(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // After a denial, no rationale means the user chose not to be asked again; this
                // branch is reached when the permission was not granted.
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("message", "Deny and don't ask again");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("status", 1);
                    jsonObject1.put("permisson", permissions[0]);
                    jsonObject.put("data", jsonObject1);
                    Logger.d(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("code", 20000);
                    jsonObject.put("message", "Deny");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("status", 2);
                    jsonObject1.put("permisson", permissions[0]);
                    jsonObject.put("data", jsonObject1);
                    Logger.d(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject != null) {
                newCallUnity(jsonObject, "requestPermissonResult");
            }

        }
    }

    public void showPermissonDialog() {
        // The positive button opens this app's system settings page; the negative button only
        // closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.star_lackOfAuthority))
                .setMessage(getString(R.string.star_readPhoneMemoryPermission))
                .setPositiveButton(getString(R.string.star_goToSettings), (dialog1, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                })
                .setNegativeButton(getString(R.string.star_cancel), null)
                .setCancelable(true)
                .create();
        // A touch outside does not close the dialog, while back still does because it is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showMsg(String msg) {
        Logger.d(msg);
        // The toast uses the base context and is also written to the log.
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showAd(String gameSlotId) {
        Logger.d("展示广告：ID=" + gameSlotId);
        // The ad for the slot is shown centred; its load and play states come back through the
        // listener's reward callbacks.
        StarAd.getInstance().showAd(gameSlotId, this, Gravity.CENTER);
    }

    public void bindEmail(String account_id, String email, String pwd, String verify_code) {
        try {
            Logger.d("绑定邮箱：" + account_id + "，" + email + "，" + "***");
            showProgress("", true);
            // account_id must be a decimal long; otherwise the parse throws, the outer catch logs
            // it, and the dialog stays open with no reply to Unity.
            ElvaTorSDK.getInstance().bindEmail(Long.parseLong(account_id), email, pwd, verify_code, new OnBindListener() {
                @Override
                public void onBindSuccess(AccountInfo accountInfo) {
                    // Results use the same onStarBindSuccess and onStarBindFailed names as channel
                    // binding, so Unity handles both in one place.
                    closeProgress();
                    try {
                        newCallUnity(new JSONObject(accountInfo.getDefaultJson()), "onStarBindSuccess");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBindFailed(int code, String errorMsg) {
                    closeProgress();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code);
                        jsonObject.put("message", errorMsg);
                        newCallUnity(jsonObject, "onStarBindFailed");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void verifyflexionOrder(String params) {
        try {
            // Each field is read only when its key exists, so an absent key leaves the value null
            // (amount 0) and a present key gives at least "".
            JSONObject jsonObject = new JSONObject(params);
            String store = null;
            if (jsonObject.has("Store")) {
                store = jsonObject.optString("Store", "");
            }
            String platform_id = null;
            if (jsonObject.has("TransactionID")) {
                platform_id = jsonObject.optString("TransactionID", "");
            }
            String receipt = null;
            if (jsonObject.has("Payload")) {
                receipt = jsonObject.optString("Payload", "");

            }
            String user_id = null;
            if (jsonObject.has("role_id")) {
                user_id = jsonObject.optString("role_id", "");
            }
            String service_id = null;
            if (jsonObject.has("server_id")) {
                service_id = jsonObject.optString("server_id", "");

            }
            String cp_order_id = null;
            if (jsonObject.has("cp_order_id")) {
                cp_order_id = jsonObject.optString("cp_order_id", "");

            }
            double amount = 0;
            if (jsonObject.has("price")) {
                amount = jsonObject.optDouble("price", 0);

            }
            String currency = null;
            if (jsonObject.has("currency")) {
                currency = jsonObject.optString("currency", "");

            }
            String goods_id = null;
            if (jsonObject.has("cp_product_id")) {
                goods_id = jsonObject.optString("cp_product_id", "");
            }
            // JSON keys map as Store to store, TransactionID to platform_id, Payload to receipt,
            // role_id to user_id, server_id to service_id, price to amount and cp_product_id to
            // goods_id.
            ElvaTorSDK.getInstance().verify_flexion_order(store, platform_id, receipt, user_id, service_id, cp_order_id, currency, amount, goods_id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void iptCoinsPay(String sku, String price, String currencyCode, String cpOrderId) {
        showProgress("", true);
        // Uses fixed arguments (1, "CATAPPULT", empty strings and 0) around the caller's values;
        // every outcome closes the dialog.
        ThirdCoins.getInstance().startOneStepPayment(this, sku, price, currencyCode, cpOrderId, 1, "CATAPPULT", "", 0, "", new OnPayListener() {
            @Override
            public void payComplete(String msg) {
                closeProgress();
            }

            @Override
            public void payFailed(int code, String msg) {
                closeProgress();
            }

            @Override
            public void payCancel() {
                closeProgress();
            }

            @Override
            public void paySuccess(String msg) {
                closeProgress();
            }

            @Override
            public void checkOrderResult(String msg) {
                try {
                    // Only the order check reaches Unity; complete, failed, cancel and success
                    // send nothing beyond closing progress.
                    newCallUnity(new JSONObject(msg), "onStarCheckOrderResult");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void networkdiagnostics(String params) {
        showProgress("", true);
        // The dialog is closed by the listener's networkDiagnostics callback, which also sends the
        // result.
        ThirdDiagnose.getInstance().networkDiagnosis(this, params);
    }

    public boolean requestIsBindVK() {
        // Each fixed-channel check asks StarAccount directly, without the synchronized isBind used
        // by requestIsBind.
        return StarAccount.getInstance().isBindChannel("vk");
    }

    public boolean requestIsBindFaceBook() {
        return StarAccount.getInstance().isBindChannel("facebook");
    }

    public boolean requestIsBindGoogle() {
        return StarAccount.getInstance().isBindChannel("google");
    }

    public boolean requestIsBindGPG() {
        return StarAccount.getInstance().isBindChannel("gpg");
    }


    public void sharePic(String params) {
        // The whole params string is handed to the system share helper.
        SystemShareUtils.startSystemShare(this, params);
    }

    public void trackEvent(String event, String params) {
        try {
            Map<String, Object> map = new HashMap<>();
            // Each top-level key is copied; nested objects and arrays stay as JSON values, and
            // malformed params abort the call with nothing tracked.
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.get(key));
            }
            ElvaTorEvent.getInstance().trackEvent(this, event, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置调试模式，传1开启
     */
    public void requestDebug(String assert_version) {
        // "1" turns debug on, and any other non-empty value turns it off; an empty value changes
        // nothing and is not passed to the modules.
        if (!TextUtils.isEmpty(assert_version)) {
            if (assert_version.equals("1")) {
                isDebug = true;
            } else {
                isDebug = false;
            }
            ThirdData.getInstance().isShowLog(isDebug);
            ThirdStarWeb.getInstance().setDeBug(isDebug);
            ThirdChat.getInstance().setDeBug(isDebug);
        }
    }

    /*IBT支付*/
    public void coinsPay(String productId, String amount, String currency, String order_id) {
        // Unlike requestPay, this keeps its own listener, so is_pay_end and the sdk_payment_event
        // tracking are not used.
        showProgress("", true);
        ThirdIBT.getInstance().startPay(this, productId, amount, currency, "", order_id, new OnPayListener() {
            @Override
            public void payComplete(String msg) {
                closeProgress();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("message", "ok");
                    jsonObject.put("data", msg);
                    newCallUnity(jsonObject, "onStarPayFinish");
                    Map<String, Object> eventMap = new HashMap<>();
                    if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                        eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                    }
                    eventMap.put("time", System.currentTimeMillis());
                    // The caller's order id is added to each tracked pay event of this purchase.
                    eventMap.put("cp_order_id", order_id);
                    ElvaTorEvent.getInstance().trackEvent(mContext, "star_pay_finish", eventMap);
                } catch (Throwable e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void payFailed(int code, String msg) {
                closeProgress();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    jsonObject.put("message", msg);
                    jsonObject.put("data", msg);
                    newCallUnity(jsonObject, "onStarPayFailed");

                    Map<String, Object> eventMap = new HashMap<>();
                    if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                        eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                    }
                    eventMap.put("time", System.currentTimeMillis());
                    eventMap.put("cp_order_id", order_id);
                    eventMap.put("desc", msg);
                    eventMap.put("code", code);
                    eventMap.put("device_id", DeviceUtils.getDeviceId(mContext));
                    ElvaTorEvent.getInstance().trackEvent(mContext, "star_pay_failed", eventMap);
                } catch (Throwable e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void payCancel() {
                // A cancel only closes the dialog; Unity receives no onStarPayCancel on this path.
                closeProgress();
            }

            @Override
            public void paySuccess(String msg) {
                closeProgress();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("message", "ok");
                    jsonObject.put("data", msg);
                    newCallUnity(jsonObject, "onStarPaySuccess");

                    Map<String, Object> eventMap = new HashMap<>();
                    if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                        eventMap.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                    }
                    eventMap.put("time", System.currentTimeMillis());
                    eventMap.put("cp_order_id", order_id);
                    ElvaTorEvent.getInstance().trackEvent(mContext, "star_pay_success", eventMap);
                } catch (Throwable e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void checkOrderResult(String msg) {
                try {
                    newCallUnity(new JSONObject(msg), "onStarCheckOrderResult");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void requestInitAdSDK() {
        Logger.d("开始初始化广告SDK");
        // Starts the ad module; ad states then reach Unity through the listener's reward
        // callbacks.
        ElvaTorSDK.getInstance().initAdModule();
    }

    public void startAuthRealName(String link) {
        // The link is passed to AuthRealNameActivity; closing it is reported through
        // closeAuthRealName.
        Intent mIntent = new Intent(this, AuthRealNameActivity.class);
        mIntent.putExtra("auth_real_name_url", link);
        startActivity(mIntent);
    }

    public void unBindEmail(String verify_code) {
        showProgress("", true);
        // With no logged-in account the dialog is closed at once and Unity gets no reply.
        AccountInfo account = ElvaTorSDK.getInstance().getAccountInfo();
        if (account == null) {
            closeProgress();
            return;
        }
        ElvaTorSDK.getInstance().unBindEmail(account.getAccount_id(), verify_code, new OnBindListener() {
            @Override
            public void onBindSuccess(AccountInfo accountInfo) {
                try {
                    closeProgress();
                    // The updated account is sent under unbindStarSuccess, the same name channel
                    // unbinding uses.
                    JSONObject jsonObject = new JSONObject(accountInfo.getDefaultJson());
                    jsonObject.put("event_name", "unbindStarSuccess");
                    newCallUnity(jsonObject, "unbindStarSuccess");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBindFailed(int code, String errorMsg) {
                closeProgress();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    jsonObject.put("message", errorMsg);
                    jsonObject.put("data", errorMsg);
                    newCallUnity(jsonObject, "unbindStarFailed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void deleteAccount() {
        // The listener's deleteResult closes this dialog and sends the status as code.
        showProgress("", true);
        ElvaTorSDK.getInstance().deleteAccount();
    }

    public void checkBindEmailStatus(String email) {
        ElvaTorSDK.getInstance().checkBindEmailStatus(email);
    }

    public void requestUpdatePwd(String email, String pwd) {
        // The email and the new password are masked in the log.
        Logger.d("修改密码传的参数：auth_token：" + "***" + "，newPwd：" + "***");
        showProgress("", true);
        ElvaTorSDK.getInstance().updatePassWord(email, pwd);

    }

    public void getEmailCode(String email, String type) {
        // The listener's getEmailCode callback closes this dialog and sends the code.
        showProgress("", true);
        ElvaTorSDK.getInstance().getEmailCode(email, type);

    }

    public void verifyEmailCode(String email, String verify_code) {
        // Answered by the listener's verifyCode callback, which Unity receives as verifyEmailCode.
        showProgress("", true);
        ElvaTorSDK.getInstance().verifyEmailCode(email, verify_code);
    }

    public void requestBindInfo(String account_id) {
        try {
            // A given id must be a decimal long; an empty id falls back to the logged-in account,
            // and with no account nothing is requested.
            if (!TextUtils.isEmpty(account_id)) {
                long accountID = Long.parseLong(account_id);
                ElvaTorSDK.getInstance().loadBindInfo(accountID);
            } else {
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    ElvaTorSDK.getInstance().loadBindInfo(ElvaTorSDK.getInstance().getAccountInfo().getAccount_id());
                }
            }
        } catch (Throwable e) {
            Logger.d("数据转换时出现了异常");
            e.printStackTrace();
        }
    }

    public void uploadShareParams(String key, String value) {
        ElvaTorSDK.getInstance().uploadShareParams(key, value);
    }

    public void qrCodeScan(int scan_type, String call_back, String title) {
        // The account id is sent as "" when no one is logged in; the game name comes from the SDK
        // params.
        ThirdQr.openScanCode(this,
                scan_type,
                ElvaTorSDK.getInstance().getSdkParams().getGameName(),
                ElvaTorSDK.getInstance().getAccountInfo() != null
                        ? "" + ElvaTorSDK.getInstance().getAccountInfo().getAccount_id()
                        : "",
                        title,
                        call_back);
    }

    public void share(String platform, int result_type, String tag, String content) {
        try {
            Logger.d("shareChannels:" + platform + "\nshareType:" + result_type + "\npath:" + tag + "\ncontent:" + content);
            // A string of separators only, such as ",", splits to an empty array and returns here;
            // "a,b" gives two platforms.
            String[] platforms = platform.split(",");
            if (platforms.length == 0) {
                return;
            }
            // The share manager is initialised on every call before sharing; its result reaches
            // Unity as star_share_result.
            ShareManage.getInstance().init(this);
            ShareManage.getInstance().share(Arrays.asList(platforms), result_type, tag, content, new ShareResultListener() {
                @Override
                public void result(int i, String s) {
                    try {
                        Logger.d("分享结果回调code：" + i + ">>>msg：" + s);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", i);
                        jsonObject.put("message", s);
                        jsonObject.put("data","");
                        newCallUnity(jsonObject, "star_share_result");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(e.getMessage());
        }
    }

    public void initDataSdk(String param) {
        // The whole parameter string goes to ThirdData.init.
        ThirdData.getInstance().init(param);

    }

    public void initDataSdk(String url, String game_id, String version, String evn_flag, String appkey) {
        // Only appkey is used; the other arguments are not passed on.
        initDataSdk(appkey);
    }

    public String getOpenByUrl() {
        // Null when neither the launch intent nor a new intent carried a data URI.
        return deepLink;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // StarAccount sees every result first; the share manager gets it only when its class
            // is present, and any error is caught so the rest of the activity keeps running.
            StarAccount.getInstance().onActivityResult(requestCode, resultCode, data);
            /*分享onActivityResult*/
            if (ElvaTorUtil.isPresent("com.star.sdk.share.ShareManage")){
                ShareManage.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
