/*
 * Singleton entry point that game code calls to reach account, login, binding, order, messaging
 * and ad services. Most public methods submit a blocking ElvaTorApi call to a two-thread pool and
 * post the returned ResponseWrapper back to the main thread through mHandler. On the main thread
 * they update shared state, chiefly accountInfo, and notify either a listener passed with the call
 * or every registered IElvaTorListener. attachBaseContext must come before init. init loads
 * SDKParams, looks up the advertising ID on its own thread, starts the event and account plugins,
 * and starts a repeating order-recovery timer. Listeners receive onInit success only once the
 * advertising ID step has finished.
 */
package com.star.union.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.star.union.network.entity.request.QrAuthorizerRq;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.entity.response.BindStatus;
import com.star.union.network.entity.response.InitAdResponse;
import com.star.union.network.entity.response.LogInfo;
import com.star.union.network.entity.response.OrderInfo;
import com.star.union.network.entity.response.OutServiceResponse;
import com.star.union.network.entity.response.PidResponse;
import com.star.union.network.entity.response.QuestionResponse;
import com.star.union.network.entity.response.ResponseWrapper;
import com.star.union.network.entity.response.VerifyResponse;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.StarAccount;
import com.star.union.network.plugin.StarAd;
import com.star.union.network.plugin.interfaces.Callback;
import com.star.union.network.plugin.interfaces.MDAListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnBuildOrderListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnQrAuthorizerListener;
import com.star.union.network.plugin.interfaces.OnQuerySkuListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.plugin.interfaces.OnVerifyListener;
import com.star.union.network.plugin.interfaces.QuestionListener;
import com.star.union.network.utils.AdvertisingIdClient;
import com.star.union.network.utils.DeviceUtils;
import com.star.union.network.utils.GetUTCTimeUtil;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Final, with a private constructor, so getInstance is the only way to get an object; every caller
 * shares the one set of fields below.
 */
public final class ElvaTorSDK {
    /**
     * Public integer operation codes, numbered 1 to 9 without gaps, exposed as constants for
     * callers to pass around.
     */
    public static final int BIND_ACCOUNT = 1;
    public static final int UNBIND_ACCOUNT = 2;
    public static final int LOGIN = 3;
    public static final int VERIFY = 4;
    public static final int ENTER_GAME = 5;
    public static final int BACKGROUND_BIND = 6;
    /**
     * PGS
     */
    public static final int PGS_LOGIN = 7;
    public static final int PGS_SWITCH = 8;
    public static final int PGS_COVER_LOGIN = 9;

    private QuestionListener questionListener;
    /**
     * Plain holder for a caller-supplied timestamp; it stays 0 until setStartTime is called.
     */
    private long startTime = 0;
    /**
     * Defaults to an empty string rather than null, so getCp_account_id returns a non-null value
     * before any setter call.
     */
    private String cp_account_id = "";
    /**
     * These three start as null and change only through their setters.
     */
    private String role_id, server_id, device_id;
    private SDKParams sdkParams;
    private boolean needSecondaryPopup = false;
    /**
     * Public mirror of the flag passed to setDebug; writing it directly does not change Logger.
     */
    public boolean isDebug = false;
    /**
     * Registered listeners in registration order. setListener never adds null or a duplicate, and
     * the list object itself is the lock used by the synchronized notification loops.
     */
    private final List<IElvaTorListener> elvaTorListeners = new ArrayList<>();
    private Application application;
    private Activity activity;
    /**
     * Current account. It is replaced on the main thread by successful guest, third-party, email,
     * switch, bind and unbind responses, and stays null until the first of these. buildOrder
     * refuses to run while it is null.
     */
    private AccountInfo accountInfo;
    /**
     * Assigned only when initAdModule gets a success response, before the ad plugin is started.
     */
    private InitAdResponse initAdResponse;
    private String userProtocol;
    private String privateProtocol;
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ElvaTorSDK instance;
    /**
     * Used only through execute, so each task runs as soon as one of the two core threads is free;
     * a third concurrent call waits in the queue.
     */
    private ExecutorService pool = Executors.newScheduledThreadPool(2);
    /**
     * Set true on the main thread by notifyInitSuccess after the onInit callbacks, and read by
     * init to turn a repeated call into a no-op.
     */
    private boolean initialized = false;
    /**
     * Server selector stored by setTServer; it is public, so a direct write skips the
     * ElvaTorApi.setDebug call.
     */
    public String operation = "";
    public String ip_address_operation = "";
    /**
     * True while an orderVerify request is in flight. The recovery timer skips its background
     * upload while it is set, and setIs_retrying lets callers change it too.
     */
    private boolean is_retrying = false;
    /**
     * Kept so showOutServiceDialog reuses a dialog that is already on screen instead of stacking a
     * second one.
     */
    private AlertDialog outServiceDialog;
    /**
     * Empty until setReferrer is called; uploadShareParams does nothing while it is empty.
     */
    private String referrer = "";
    public boolean supportPgs = false;
    /**
     * Bound to the main looper, so every runnable posted through runOnUIThread runs on the main
     * thread whichever thread posts it.
     */
    private Handler mHandler;

    /**
     * Synchronized on the class, so threads that race on the first call still get the same
     * instance.
     */
    public static synchronized ElvaTorSDK getInstance() {
        if (instance == null) {
            instance = new ElvaTorSDK();
        }

        return instance;
    }

    /**
     * The handler is built here once. Looper.getMainLooper works from any thread, so the singleton
     * can be created off the main thread.
     */
    private ElvaTorSDK() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * attachBaseContext must run first. If application is still null, init logs, tells the
     * listeners it failed and returns without setting anything. The activity is stored before the initialized check, so a repeated
     * call still refreshes it and then returns. The initialized flag is set only later, on the UI
     * thread, by notifyInitSuccess. Two quick calls can therefore both pass the check, although
     * the synchronized method keeps them from overlapping. Any Throwable is caught and reported as
     * the star_init_sdk_failed event instead of propagating to the game.
     */
    public synchronized void init(Activity activity, int appId, int gameId) {
        try {
            Logger.d("ElvaTorSDK开始初始化");
            // A null activity returns without notifying listeners, unlike the null-application
            // case below, which reports INIT_UNKNOWN_SDK_PARAMS.
            if (activity == null) {
                Logger.d("activity is null");
                return;
            }
            if (application == null) {
                Logger.d("application不能为空！");
                notifyInitFailed(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS);
                return;
            }
            this.activity = activity;
            if (initialized) {
                Logger.w("ElvaTor init should be called only once");
                return;
            }
            // SDKParams is created only once and kept across calls, so later calls with a
            // different appId or gameId do not replace it.
            if(sdkParams==null) {
                sdkParams = SDKParams.create(application, appId, 0, gameId);
            }
            // The lookup runs on its own thread and returns at once. That thread, not init, later
            // calls notifyInitSuccess, so onInit success arrives after init has returned.
            determineAdvertisingInfo(application.getApplicationContext());
            // The event plugin is started before the account plugin. Each receives a class name
            // string together with the application and the current activity.
            ElvaTorEvent.getInstance().init("com.star.union.elvator.event.SuEvent", application, activity);
            StarAccount.getInstance().init("com.star.union.elvator.third.SuAccount", application, activity);

            // Every call that reaches this point creates and schedules a new Timer running the
            // order-recovery task.
            startTimerVerifyOrder();
            // The start event carries device_id and ad_id. ad_id is read right after the
            // asynchronous lookup was submitted, so it may still be the value SDKParams.create
            // left rather than the looked-up ID.
            Map<String,Object> tParams = new HashMap<>();
            tParams.put("device_id", DeviceUtils.getDeviceId(activity));
            if(sdkParams!=null) {
                tParams.put("ad_id",sdkParams.getAdID());
            }
            ElvaTorEvent.getInstance().trackEvent(activity,"star_init_sdk",tParams);
        }catch (Throwable throwable) {
            Log.e("ElvaTorSDK", "初始化SDK出现未知异常，可能会出现重大bug及功能异常，请联系开发人员重点排查！！！！");
            Log.e("ElvaTorSDK","初始化异常日志:"+throwable.getMessage());
            // The failure event repeats device_id and ad_id and adds error_info. The null check
            // matters because the throwable may come from before sdkParams was created.
            Map<String,Object> tParams = new HashMap<>();
            tParams.put("device_id", DeviceUtils.getDeviceId(activity));
            if(sdkParams!=null) {
                tParams.put("ad_id",sdkParams.getAdID());
            }
            tParams.put("error_info",""+throwable.getMessage());
            ElvaTorEvent.getInstance().trackEvent(activity, "star_init_sdk_failed", tParams);
            throwable.printStackTrace();
        }
    }

    /**
     * Posts to the main thread and calls onInit on each listener under the list lock, passing the
     * enum's code and message.
     */
    private void notifyInitFailed(ErrorCode.Sdk error) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (elvaTorListeners) {
                    for (int i = 0; i < elvaTorListeners.size(); i++) {
                        elvaTorListeners.get(i).onInit(error.code, error.msg);
                    }
                }
            }
        });
    }

    /**
     * 获取Google AD ID
     */
    private void determineAdvertisingInfo(Context context) {
        // Each call creates a new single-thread executor for this one lookup.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cached value in SharedPreferences, under the key advertisingId, decides
                    // the path. If nothing is stored, the ID is fetched and the result is cached;
                    // an empty result is stored as the marker no-advertisingId so later launches
                    // skip the fetch. If the marker is read back, it becomes an empty string. For
                    // example, a first launch with no ID stores the marker, and the next launch
                    // reads it and sets an empty ID.
                    String advertisingId = ElvaTorUtil.getDataFromSharedPreferences(context, "advertisingId");
                    if (TextUtils.isEmpty(advertisingId)) {
                        advertisingId = AdvertisingIdClient.getGoogleAdId(context);
                        if (TextUtils.isEmpty(advertisingId)) {
                            ElvaTorUtil.saveDataToSharedPreferences(context, "advertisingId", "no-advertisingId");
                        } else {
                            ElvaTorUtil.saveDataToSharedPreferences(context, "advertisingId", advertisingId);
                        }
                    } else if ("no-advertisingId".equals(advertisingId)) {
                        advertisingId = "";
                    }
                    // sdkParams was assigned by init before this task was submitted. On the
                    // first-fetch path the fetched value is passed as it is, even when it is
                    // empty.
                    sdkParams.setAdID(advertisingId);
                    notifyInitSuccess();
                } catch (Throwable e) {
                    // Success is reported before the marker is written, so a failure to get the ID
                    // never holds back the game's init callback. The stored marker also stops
                    // later launches from fetching again.
                    notifyInitSuccess();
                    ElvaTorUtil.saveDataToSharedPreferences(context, "advertisingId", "no-advertisingId");
                    Logger.d("获取google广告id失败,但是依然通知游戏初始化成功,不能因为没有获取到广告id阻塞游戏进程");
                }
            }

        });
    }

    /**
     * 初始化广告模块
     */
    public void initAdModule() {
        // Asks the server for the ad setup for this game. On a success code it stores the response
        // and starts the ad plugin; any other code schedules another attempt 5 seconds later, and
        // this repeats until a success arrives.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Concatenating with an empty string turns a null game name into the text "null"
                // instead of passing null.
                ResponseWrapper responseWrapper = ElvaTorApi.initAdModule("" + getSdkParams().getGameName());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            initAdResponse = (InitAdResponse) responseWrapper.getObject();
                            // The ad plugin starts only after initAdResponse is stored, so
                            // getInitAdResponse is already non-null when the plugin starts.
                            StarAd.getInstance().init("com.star.union.starunion.ad.AdControl", application, activity);
                        }else{
                            startRetryInitAdModuleTask();
                        }
                    }
                });
            }
        });
    }

    /**
     * The delay is posted on the main-thread handler as 5 * 1000 = 5000 ms. initAdModule then
     * moves the network call back onto the pool.
     */
    private void startRetryInitAdModuleTask(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("retry initAdModule remote, after 5 seconds");
                initAdModule();
            }
        },5 * 1000);
    }

    /**
     * Must be called before init; until then application is null and init reports
     * INIT_UNKNOWN_SDK_PARAMS and stops.
     */
    public void attachBaseContext(Application application) {
        this.application = application;
    }

    /**
     * Runs on the main thread. Listeners hear onInit success before initialized is set, so an init
     * call made from inside onInit still passes the initialized check.
     */
    private void notifyInitSuccess() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (elvaTorListeners) {
                    for (int i = 0; i < elvaTorListeners.size(); i++) {
                        elvaTorListeners.get(i).onInit(ErrorCode.Server.SUCCESS.code, "初始化成功");
                    }
                }
                initialized = true;
            }
        });
    }

    /**
     * 创建游客
     */
    public void buildAccount(boolean isCover) {
        // Creates or reuses a guest account on the server and reports to every registered listener
        // with the channel name tourist. isCover is passed through to ElvaTorApi unchanged.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.buildAccount(isCover);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("收到登录返回数据");
                        // accountInfo is replaced only on a success code, so a failure leaves the
                        // previous account in place.
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            accountInfo = (AccountInfo) responseWrapper.getObject();
                        }
                        // A success code whose object is null sets accountInfo to null, and this
                        // check then reports loginFailed carrying the success code.
                        if (responseWrapper.getCode() != ErrorCode.Server.SUCCESS.code || accountInfo == null) {
                            synchronized (elvaTorListeners) {
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    elvaTorListeners.get(i).loginFailed(responseWrapper.getCode(), "tourist", responseWrapper.getMsg());
                                }
                            }
                        } else {
                            synchronized (elvaTorListeners) {
                                // The raw info JSON is attached to the account before any listener
                                // sees it.
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    elvaTorListeners.get(i).loginSuccess("tourist", accountInfo);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 使用三方验证登录
     *
     * @param auth_token
     * @param identity_type
     */
    public void loginByThird(final String auth_token, final String user_id, final String name, final String email, final String avatar_url, final int identity_type, final String channel, final OnLoginListener loginListener) {
        // Reports to the listener passed in, not to the registered list. On success with a null
        // object the previous accountInfo is kept and handed to onLoginSucceed.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.login(auth_token, user_id, name, email, avatar_url, identity_type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (loginListener != null) {
                                loginListener.onLoginSucceed(channel, accountInfo);
                            }
                        } else {
                            if (loginListener != null) {
                                loginListener.onLoginFailed(channel, responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }


                    }
                });
            }
        });
    }

    /**
     * 验证三方账号信息
     *
     * @param auth_token
     * @param identity_type
     */
    public void verifyAccount(final String auth_token, final String user_id, final String name, final String email, final String avatar_url, final int identity_type, final String channel, final OnVerifyAccountListener loginListener) {
        // Same request shape as loginByThird, but the result goes into a local variable, so the
        // shared accountInfo is never changed. A success with a null object passes null to
        // onLoginSucceed.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.verifyAccount(auth_token, user_id, name, email, avatar_url, identity_type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            AccountInfo accountInfo = null;
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());

                            }
                            if (loginListener != null) {
                                loginListener.onLoginSucceed(channel, accountInfo);
                            }

                        } else {
                            if (loginListener != null) {
                                loginListener.onLoginFailed(channel, responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 使用邮箱登录
     *
     * @param email
     * @param passWord
     */
    public void loginByEmail(final String email, final String passWord) {
        // Logs in with email and password and notifies every registered listener with the channel
        // name email. A success with a null object keeps the previous accountInfo and reports it.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.loginByEmail(email, passWord);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());

                            }
                            for (int i = 0; i < elvaTorListeners.size(); i++) {
                                elvaTorListeners.get(i).loginSuccess("email", accountInfo);
                            }

                        } else {
                            for (int i = 0; i < elvaTorListeners.size(); i++) {
                                elvaTorListeners.get(i).loginFailed(responseWrapper.getCode(), "email", responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 使用邮箱登录
     * @param email
     * @param passWord
     */
    public void loginByEmailV2(final String email, final String passWord,String auth_token, int identity_type) {
        // Same flow as loginByEmail, but the request also carries an auth token and identity type
        // and goes through ElvaTorApi.loginByEmail_PGS; results still carry the channel name
        // email.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.loginByEmail_PGS(email, passWord,auth_token, identity_type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());

                            }
                            for (int i = 0; i < elvaTorListeners.size(); i++) {
                                elvaTorListeners.get(i).loginSuccess("email", accountInfo);
                            }

                        } else {
                            for (int i = 0; i < elvaTorListeners.size(); i++) {
                                elvaTorListeners.get(i).loginFailed(responseWrapper.getCode(), "email", responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 切换账号
     *
     * @param auth_token
     * @param identity_type
     */
    public void switchLogin(final String auth_token, final String thirdToken, final int identity_type, final String channel) {
        // Switches to another account using both tokens. The caller's channel string is passed
        // unchanged to loginSuccess or loginFailed on every registered listener.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.switchLogin(auth_token, thirdToken, identity_type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            for (int i = 0; i < getElvaTorListeners().size(); i++) {
                                getElvaTorListeners().get(i).loginSuccess(channel, accountInfo);
                            }
                        } else {
                            for (int i = 0; i < getElvaTorListeners().size(); i++) {
                                getElvaTorListeners().get(i).loginFailed(responseWrapper.getCode(), channel, responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 游客模式下创建订单
     *
     * @param cp_order_id
     * @param server_id
     * @param role_id
     * @param product_id
     * @param channelId
     * @param channelName
     * @param price
     * @param price_amount_micros
     * @param price_currency_code
     */
    public void buildOrder(final String cp_order_id, final String server_id, final String role_id, final String product_id, final int channelId, final String channelName, final String price, final long price_amount_micros, final String price_currency_code, final OnBuildOrderListener onBuildOrderListener) {
        // Without a current account the call only logs and returns; the listener gets neither
        // success nor failure.
        if (accountInfo == null) {
            Logger.d("you are not login...");
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // accountInfo is read when the task runs on the pool thread, so a login that lands
                // in between changes which account id is sent.
                ResponseWrapper responseWrapper = ElvaTorApi.buildOrderNum(accountInfo.getAccount_id(), cp_order_id, server_id, role_id, product_id, channelId, channelName, price, price_amount_micros, price_currency_code);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success here is the literal code 20000. The object is cast to OrderInfo
                        // and passed to the listener as it is, including null.
                        if (responseWrapper.getCode() == 20000) {
                            if (onBuildOrderListener != null) {
                                onBuildOrderListener.success((OrderInfo) responseWrapper.getObject());
                            }
                        } else {
                            if (onBuildOrderListener != null) {
                                onBuildOrderListener.failed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fire-and-forget: the request runs on the pool and its result is dropped.
     */
    public void dataReport(JSONObject data, String event, String prefix) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ElvaTorApi.dataReport(data, event, prefix);
            }
        });
    }

    public void orderVerify(final String cp_order_id, final String game_order_id, final String product_id, final String purchaseToken, final String receipt, final long price_amount_micros, final String price_currency_code, final String price, final OnVerifyListener onVerifyListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // With no account logged in, the account id sent is 0.
                long accountID = 0;
                if (accountInfo != null) {
                    accountID = accountInfo.getAccount_id();
                }
                // Raised before the request so the recovery timer skips its upload while this
                // verification runs. It is lowered only after the response is posted back to the
                // main thread.
                is_retrying = true;

                ResponseWrapper responseWrapper = ElvaTorApi.orderVerify(accountID, cp_order_id, game_order_id, product_id, purchaseToken, receipt, price_amount_micros, price_currency_code, price);

                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        is_retrying = false;
                        if (responseWrapper.getCode() == 20000) {
                            if (onVerifyListener != null) {
                                String result = (String) responseWrapper.getObject();
                                // For code 20000 the object is a JSON string. If it is empty,
                                // neither result nor failed is called.
                                if (!TextUtils.isEmpty(result)) {
                                    // Parsed with a new Gson instance into VerifyResponse; the
                                    // listener gets the parsed object, the raw string and the info
                                    // JSON.
                                    VerifyResponse verifyResponse = new Gson().fromJson(result, VerifyResponse.class);
                                    onVerifyListener.result(verifyResponse, result, responseWrapper.getInfo());
                                }
                            }
                        } else {
                            if (onVerifyListener != null) {
                                onVerifyListener.failed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置是否开启debug
     *
     * @param debug
     */
    public void setDebug(boolean debug) {
        // Switches Logger's debug output and stores the same value in the public isDebug field.
        Logger.setDebug(debug);
        isDebug = debug;
    }

    /**
     * 发送未读信息记录
     *
     * @param messageId
     */
    public void uploadMsgStatus(String messageId, int status) {
        // Fire-and-forget report of a message id and status, tagged with the game name from
        // SDKParams.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ElvaTorApi.messageStatus(messageId, "" + getSdkParams().getGameName(), status);
            }
        });
    }

    // 上报分享数据
    public void uploadShareParams(String server_id, String role_id) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // The referrer is checked when the task runs, not when the method is called, so a
                // setReferrer that lands in between still counts.
                if (TextUtils.isEmpty(referrer)) {
                    Logger.d("没有获取到归因数据！！　");
                    return;
                }
                Logger.d("referrer：" + referrer);
                // The referrer is sent together with the current account id and the given server
                // and role.
                ResponseWrapper responseWrapper = ElvaTorApi.uploadShareParams(referrer, accountInfo.getAccount_id(), server_id, role_id);
                // The response code is only logged on the main thread; the caller gets no
                // callback.
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("上报分享数据：" + responseWrapper.getCode());
                    }
                });
            }
        });
    }

    /**
     * The callback runs only for a success code with a non-null QuestionResponse; a failure
     * produces no callback at all.
     */
    public void getQuestionInfo(String uuid,Callback callback){
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.getQuestionInfo(uuid);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            QuestionResponse response =  (QuestionResponse) responseWrapper.getObject();
                            if(response!=null && callback!=null){
                                callback.onback(response,responseWrapper.getInfo());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The callback always receives the whole ResponseWrapper and an empty string, whatever the
     * outcome, so the callback has to check the code itself.
     */
    public void getShareLink(int activity_id,String server_id,String role_id,Callback callback){
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.getShareLink(activity_id,server_id,role_id);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onback(responseWrapper,"");
                        }
                    }
                });
            }
        });
    }

    /**
     * 输入存在的邮箱获取验证码
     *
     * @param email
     */
    public void getEmailCode(String email,String lang) {
        // Requests a verification code for the email in the given language; listeners receive only
        // the response code.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.getEmailCode(email,lang);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            elvaTorListeners.get(i).getEmailCode(responseWrapper.getCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * 根据邮箱和验证码验证身份
     *
     * @param email
     * @param code
     */
    public void verifyEmailCode(String email, String code) {
        // Listeners receive the response code and the object cast to String, which may be null.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.verifyEmailCode(email, code);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            elvaTorListeners.get(i).verifyCode(responseWrapper.getCode(), (String) responseWrapper.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * The account id comes from the caller, not from accountInfo. On success the returned account
     * replaces accountInfo, the listener is told, and a Registration event is tracked, even when
     * bindListener is null.
     */
    public void bindThird(final long account_id, final String token, final String name, final String email, final String avatar_url, final int auth_type, final String auth_token, final OnBindListener bindListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.bindThirdAccount(account_id, token, name, email, avatar_url, auth_type, auth_token);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (bindListener != null) {
                                bindListener.onBindSuccess(accountInfo);
                            }
                            ElvaTorEvent.getInstance().trackTTEvent("Registration",null);
                        } else {
                            if (bindListener != null) {
                                bindListener.onBindFailed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as bindThird but with email, password and code, and with no Registration event.
     */
    public void bindEmail(final long account_id, final String email, final String pw, final String code, final OnBindListener bindListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.bindEmail(account_id, email, pw, code);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (bindListener != null) {
                                bindListener.onBindSuccess(accountInfo);
                            }
                        } else {
                            if (bindListener != null) {
                                bindListener.onBindFailed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Leaves the shared accountInfo unchanged. Every listener gets the same AccountInfo object,
     * and setDefaultJson runs on it once per listener.
     */
    public void loadBindInfo(final long accountID) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.loadBindInfo(accountID);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code && responseWrapper.getObject() != null) {
                            for (int i = 0; i < elvaTorListeners.size(); i++) {
                                AccountInfo accountInfo = (AccountInfo) responseWrapper.getObject();
                                accountInfo.setDefaultJson(responseWrapper.getInfo());
                                elvaTorListeners.get(i).loadBindInfo(accountInfo);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 解绑第三方帐号
     *
     * @param accountId
     * @param userId
     * @param userName
     * @param email
     * @param avatar
     * @param identity_type
     * @param auth_token
     * @param bindListener
     */
    public void unbindThird(final long accountId, final String userId, final String userName, final String email, final String avatar, final int identity_type, final String auth_token, final OnBindListener bindListener) {
        // Success hands the updated account to onBindSuccess, the same callback that binding uses,
        // and replaces accountInfo.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.unbindThird(accountId, userId, userName, email, avatar, identity_type, auth_token);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (bindListener != null) {
                                bindListener.onBindSuccess(accountInfo);
                            }
                        } else {
                            if (bindListener != null) {
                                bindListener.onBindFailed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 解绑邮箱
     *
     * @param accountId
     * @param token
     * @param bindListener
     */
    public void unBindEmail(final long accountId, final String token, final OnBindListener bindListener) {
        // Same flow as unbindThird, keyed by account id and token.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.unbindEmail(accountId, token);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (responseWrapper.getObject() != null) {
                                accountInfo = (AccountInfo) responseWrapper.getObject();
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                            }
                            if (bindListener != null) {
                                bindListener.onBindSuccess(accountInfo);
                            }
                        } else {
                            if (bindListener != null) {
                                bindListener.onBindFailed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the response code reaches the listeners; accountInfo is not cleared here.
     */
    public void deleteAccount() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.deleteAccount();
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            elvaTorListeners.get(i).deleteResult(responseWrapper.getCode());
                        }
                    }
                });
            }
        });
    }

    /**
     * 注册事件监听
     *
     * @param elvaTorListener
     */
    public void setListener(IElvaTorListener elvaTorListener) {
        // Null listeners and listeners already in the list, judged by equals, are ignored. This
        // class offers no way to remove one.
        synchronized (elvaTorListeners) {
            if (elvaTorListener != null && !elvaTorListeners.contains(elvaTorListener)) {
                elvaTorListeners.add(elvaTorListener);
            }
        }
    }

    /**
     * Returns the live list itself, so changes made through it skip setListener's null and
     * duplicate checks.
     */
    public List<IElvaTorListener> getElvaTorListeners() {
        return elvaTorListeners;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public SDKParams getSdkParams() {
        return sdkParams;
    }

    public Context getApplication() {
        return application;
    }

    /**
     * Always posts, even from the main thread, so the runnable runs after the current message
     * instead of inline.
     */
    public void runOnUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public boolean isNeedSecondaryPopup() {
        return needSecondaryPopup;
    }

    public void setNeedSecondaryPopup(boolean needSecondaryPopup) {
        this.needSecondaryPopup = needSecondaryPopup;
    }

    /**
     * 设置Cp账号id
     *
     * @param cp_account_id
     */
    public void setCp_account_id(String cp_account_id) {
        this.cp_account_id = cp_account_id;
    }

    public String getCp_account_id() {
        return cp_account_id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getPrivateProtocol() {
        return privateProtocol;
    }

    public void setPrivateProtocol(String privateProtocol) {
        this.privateProtocol = privateProtocol;
    }

    public void getMDAInfo(MDAListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.getMDAInfo();
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.mdaResult(responseWrapper);
                        }
                    }
                });
            }
        });
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDeviceInfo() {
        // Manufacturer and model are joined with no separator; for example, a manufacturer of
        // Maker and a model of M1 give MakerM1.
        String phoneType = DeviceUtils.getDeviceModel();
        String manufacturer = DeviceUtils.getDeviceManuf();
        return "" + manufacturer + phoneType;
    }

    /**
     * Asks the server about the given SKU ids for a store and game. Success is the literal code
     * 20000, with the object cast to PidResponse.
     */
    public void loadSkuIds(final String skuIds, final String storeName, final OnQuerySkuListener onQuerySkuListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.getSkuIds(getSdkParams().getGameName(), storeName, skuIds);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == 20000) {
                            if (onQuerySkuListener != null) {
                                onQuerySkuListener.result((PidResponse) responseWrapper.getObject());
                            }
                        } else {
                            if (onQuerySkuListener != null) {
                                onQuerySkuListener.failed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    public void checkisBindEmail(String email) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.emailIsBind(email);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports 1 when the email is bound and 0 otherwise; a failed request also
                        // reports 0, so listeners see a failure exactly as they see not bound.
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                                if (((BindStatus) responseWrapper.getObject()).is_bind) {
                                    elvaTorListeners.get(i).isBindEmail(1);
                                } else {
                                    elvaTorListeners.get(i).isBindEmail(0);
                                }
                            } else {
                                elvaTorListeners.get(i).isBindEmail(0);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the server selector and passes the same value to ElvaTorApi.setDebug.
     */
    public void setTServer(String tServer) {
        operation = tServer;
        ElvaTorApi.setDebug(tServer);
    }

    public void setIp_address_operation(String ip_address_operation) {
        this.ip_address_operation = ip_address_operation;
    }

    public String getIp_address_operation() {
        return ip_address_operation;
    }

    /**
     * Lets callers set the same flag that orderVerify raises and the recovery timer checks.
     */
    public void setIs_retrying(boolean is_retrying) {
        this.is_retrying = is_retrying;
    }

    /**
     * 计时器查询订单 防止订单丢失
     */
    public void startTimerVerifyOrder() {
        // Runs on the Timer's own thread. It asks ElvaTorApi for a pending record and, if there is
        // one, sends it on the pool, then records purchase events from the verification result.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    final LogInfo info = ElvaTorApi.queryLogInfo();
                    // A null record or a log id of 0 means nothing is pending this round.
                    if (info == null || info.getLogId() == 0) {
                        return;
                    }
                    // While orderVerify has a request in flight, this round sends nothing; the
                    // record is queried again 15 seconds later.
                    if (!is_retrying) {
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                ResponseWrapper responseWrapper = ElvaTorApi.backGroundTask(info.getUrl(), info.getLogContent(), info.getOrder_id());
                                if (responseWrapper != null) {
                                    String result = (String) responseWrapper.getObject();
                                    if (!TextUtils.isEmpty(result)) {
                                        VerifyResponse verifyResponse = new Gson().fromJson(result, VerifyResponse.class);
                                        // Sandbox results are not tracked. Other results report a
                                        // pay event and a purchase event in USD, using usd_price,
                                        // the product id and the order id.
                                        if (!verifyResponse.isSand_box()) {
                                            ElvaTorEvent.getInstance().trackPay(activity, verifyResponse.getUsd_price() + "", verifyResponse.getProduct_id(), verifyResponse.getProduct_id(), "", "USD", verifyResponse.getOrder_id());
                                            ElvaTorEvent.getInstance().purchase("USD", verifyResponse.getProduct_id(), verifyResponse.getUsd_price(), "", verifyResponse.getTrans_date());
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable throwable) {
                    // Catching everything here keeps the Timer thread alive, since an exception
                    // escaping a TimerTask would cancel the Timer.
                    throwable.printStackTrace();
                }
            }
        };
        Timer timer = new Timer();
        // First run 1000 ms after scheduling, then every 15000 ms, for the life of the process
        // unless the Timer is cancelled.
        timer.schedule(task, 1000, 15000);
    }

    /**
     * Shows the service-outage dialog only for code 403. The text is the notices followed by the
     * end time. finish_at is in seconds, so it is multiplied by 1000L into milliseconds, for
     * example 1700000000 becomes 1700000000000. The long literal avoids int overflow. The dialog
     * is rebuilt with the current activity and message unless one is already showing.
     */
    public void showOutServiceDialog(final int code, final Object object) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Any code other than 403 does nothing.
                if (code == 403) {
                    String time = "";
                    // With a null object the message stays empty and the dialog still shows.
                    if (object != null) {
                        OutServiceResponse outServiceResponse = (OutServiceResponse) object;
                        time = outServiceResponse.getNotifies() + GetUTCTimeUtil.getUTCTimeStr(outServiceResponse.getFinish_at() * 1000L);
                    }
                    if (outServiceDialog == null || !outServiceDialog.isShowing()) {
                        // Built with the activity field, that is, the activity stored by the
                        // latest init call.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(time);
                        builder.setCancelable(true);
                        String button = "I know";
                        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        outServiceDialog = builder.create();
                    }
                    if (!outServiceDialog.isShowing()) {
                        outServiceDialog.show();
                    }

                }
            }
        });
    }

    /**
     * Same 1/0 mapping as checkisBindEmail, but looked up by account id and delivered through
     * checkBindStatus; a failed request also reports 0.
     */
    public void checkBindEmailStatus(final String accountID) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.checkEmailBind(accountID);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                                if (((BindStatus) responseWrapper.getObject()).is_bind) {
                                    elvaTorListeners.get(i).checkBindStatus(1);
                                } else {
                                    elvaTorListeners.get(i).checkBindStatus(0);
                                }
                            } else {
                                elvaTorListeners.get(i).checkBindStatus(0);
                            }
                        }
                    }
                });
            }
        });
    }

    public void verify_flexion_order(final String store,
                                     final String transactionId,
                                     final String payload,
                                     final String role_id,
                                     final String server_id,
                                     final String cp_order_id,
                                     final String currency,
                                     final double price,
                                     final String cp_product_id) {
        // Fire-and-forget: the verification request runs on the pool and no result reaches the
        // caller.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ElvaTorApi.flex_Verify(store, transactionId, payload, role_id, server_id, cp_order_id, currency, price, cp_product_id);
            }
        });
    }

    /**
     * 通知未读消息数量的查询结果
     */
    public void queryUnreadMessageResult(final String result) {
        // Runs on the caller's thread, with no post to the main thread, and fans the raw result
        // string out to every listener under the list lock.
        Logger.d("接收到主动查询未读消息数量的通知！！");
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                elvaTorListeners.get(i).unReadMessage(result);
            }
        }
    }

    /**
     * 通知商品列表加载失败
     */
    public void notifyLoadSkuFailed(int responseCode, String msg) {
        // Called on the caller's thread; null entries are skipped before loadSkuFailed is called.
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                if (elvaTorListeners.get(i) != null) {
                    elvaTorListeners.get(i).loadSkuFailed(responseCode, msg);
                }
            }
        }
    }

    /**
     * 通知订阅商品加载失败
     *
     * @param responseCode
     * @param msg
     */
    public void notifyLoadSubFailed(int responseCode, String msg) {
        // Same pattern as notifyLoadSkuFailed, but calls loadSubFailed.
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                if (elvaTorListeners.get(i) != null) {
                    elvaTorListeners.get(i).loadSubFailed(responseCode, msg);
                }
            }
        }
    }

    /**
     * PGS登录
     *
     * @param isCover
     */
    public void login_PGS(String auth_token, boolean isCover, String avatar, String email, String gender, String name, String user_id) {
        // Same response handling as buildAccount, but it sends the token and profile fields
        // through ElvaTorApi.login_V2. Results still carry the channel name tourist, and a success
        // code with a null object is reported as loginFailed.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                ResponseWrapper responseWrapper = ElvaTorApi.login_V2(auth_token, isCover, avatar, email, gender, name, user_id);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("收到登录返回数据");
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            accountInfo = (AccountInfo) responseWrapper.getObject();
                        }
                        if (responseWrapper.getCode() != ErrorCode.Server.SUCCESS.code || accountInfo == null) {
                            synchronized (elvaTorListeners) {
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    elvaTorListeners.get(i).loginFailed(responseWrapper.getCode(), "tourist", responseWrapper.getMsg());
                                }
                            }

                        } else {
                            synchronized (elvaTorListeners) {
                                if (accountInfo != null)
                                    accountInfo.setDefaultJson(responseWrapper.getInfo());
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    elvaTorListeners.get(i).loginSuccess("tourist", accountInfo);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public InitAdResponse getInitAdResponse() {
        return initAdResponse;
    }

    public void updatePassWord(String update_auth_token, String password) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Listeners receive the code and message whatever the outcome.
                ResponseWrapper responseWrapper = ElvaTorApi.updatePassWord(update_auth_token, password);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            elvaTorListeners.get(i).updatePassWord(responseWrapper.getCode(), responseWrapper.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * 广告监听
     *
     * @param slotId
     * @param state
     */
    public void onRewardAdLoadStateChanged(String slotId, AdConstants.RewardLoadState state) {
        // Called on the caller's thread and passed synchronously to every listener under the list
        // lock.
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                elvaTorListeners.get(i).onRewardAdLoadStateChanged(slotId, state);
            }
        }
    }

    /**
     * Same synchronous fan-out as the load-state callback, also carrying the reward flag and the
     * error details.
     */
    public void onRewardAdPlayStateChanged(String slotId, AdConstants.RewardPlayState state, boolean rewardSuccess, int errorCode, String errorMessage) {
        synchronized (elvaTorListeners) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                elvaTorListeners.get(i).onRewardAdPlayStateChanged(slotId, state, rewardSuccess, errorCode, errorMessage);
            }
        }
    }

    // 设置归因数据
    public void setReferrer(String referrer) {
        // Read by uploadShareParams when its task runs; an empty value makes that upload a no-op.
        this.referrer = referrer;
    }

    public String getReferrer() {
        return referrer;
    }

    public boolean isSupportPgs() {
        return supportPgs;
    }

    public void setSupportPgs(boolean supportPgs) {
        this.supportPgs = supportPgs;
    }

    /**
     * 创建IPT币订单
     *
     * @param cp_order_id
     * @param server_id
     * @param role_id
     * @param product_id
     * @param channelId
     * @param channelName
     * @param price
     * @param price_amount_micros
     * @param price_currency_code
     * @param onBuildOrderListener
     */

    public void iptCoinsOrder(final String cp_order_id,
                              final String server_id,
                              final String role_id,
                              final String product_id,
                              final int channelId,
                              final String channelName,
                              final String price,
                              final long price_amount_micros,
                              final String price_currency_code,
                              final OnBuildOrderListener onBuildOrderListener) {
        // Same flow as buildOrder, but it goes through ElvaTorApi.abtCoinsOrder and judges success
        // with ErrorCode.Server.SUCCESS.code instead of the literal 20000.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // The account id is read from accountInfo on the pool thread when the task runs.
                ResponseWrapper responseWrapper =
                        ElvaTorApi.abtCoinsOrder(accountInfo.getAccount_id(),
                                cp_order_id, server_id, role_id, product_id, channelId, channelName, price, price_amount_micros, price_currency_code);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (onBuildOrderListener != null) {
                                onBuildOrderListener.success((OrderInfo) responseWrapper.getObject());
                            }
                        } else {
                            if (onBuildOrderListener != null) {
                                onBuildOrderListener.failed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 校验IPT币订单
     *
     * @param product_id
     * @param purchaseToken
     * @param onVerifyListener
     */
    public void coinsVerify(final String product_id, final String purchaseToken, final OnVerifyListener onVerifyListener) {
        // Same response handling as orderVerify, with success at code 20000, but it leaves
        // is_retrying untouched, so the recovery timer keeps running its uploads meanwhile.
        pool.execute(new Runnable() {
            @Override
            public void run() {

                ResponseWrapper responseWrapper = ElvaTorApi.coinsVerify(product_id, purchaseToken);

                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseWrapper.getCode() == 20000) {
                            if (onVerifyListener != null) {
                                String result = (String) responseWrapper.getObject();
                                if (!TextUtils.isEmpty(result)) {
                                    VerifyResponse verifyResponse = new Gson().fromJson(result, VerifyResponse.class);
                                    onVerifyListener.result(verifyResponse, result, responseWrapper.getInfo());
                                }
                            }
                        } else {
                            if (onVerifyListener != null) {
                                onVerifyListener.failed(responseWrapper.getCode(), responseWrapper.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 检查IPT币商品支付状态
     *
     * @param transaction_id
     * @param callback
     */
    public void checkIptCoinsPayStatus(String transaction_id, Callback callback) {
        // The server reply arrives as a raw String and goes to the callback with a null first
        // argument, whether or not the request succeeded.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                String result = ElvaTorApi.getIptCoinsPayResponse(transaction_id);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onback(null, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the QR authorization request and gives the listener only the response code and message
     * on the main thread.
     */
    public void qrAuthorizer(final QrAuthorizerRq qrAuthorizerRq, final OnQrAuthorizerListener listener) {
        pool.execute(() -> {
            ResponseWrapper responseWrapper = ElvaTorApi.qrAuthorizer(qrAuthorizerRq);
            runOnUIThread(() ->
                    listener.onBack(responseWrapper.getCode(), responseWrapper.getMsg())
            );
        });
    }

    /**
     * Copies every map entry into a JSONObject and hands that same object to each listener
     * synchronously on the caller's thread.
     */
    public void buildAfConversionData(Map<String, Object> map) {
        try {

            JSONObject jsonObject = new JSONObject();
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                elvaTorListeners.get(i).conversionData(jsonObject);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Tracks the named event against the current activity with three parameters: gameSlotId, desc
     * and code.
     */
    public void adEvent(String slotId, String eventName, int code, String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameSlotId", slotId);
        params.put("desc", desc);
        params.put("code", code);
        ElvaTorEvent.getInstance().trackEvent(activity, eventName, params);
    }

    /**
     * 设置问题监听
     * @param questionListener
     */
    public void setQuestionListener(QuestionListener questionListener) {
        // Holds one listener only; each call replaces the previous one, and passing null clears
        // it.
        this.questionListener = questionListener;
    }

    public QuestionListener getQuestionListener() {
        return questionListener;
    }
}
