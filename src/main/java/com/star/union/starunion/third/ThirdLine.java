/*
 * Drives Line login for the SDK's bind, unbind, login and account-verify flows, and reports each
 * outcome to every listener registered with ElvaTorSDK. login(type) stores the flow code in the
 * shared type field and opens the Line login screen. The host Activity must pass the activity
 * result to onActivityResult, which reads the Line token and user id and, based on type, calls the
 * matching ElvaTorSDK server method or hands off to ThirdGPG. Each server callback notifies the
 * listener list while holding a lock on that list. The token and user id from the last successful
 * Line login are kept so that login(5) can reuse them without opening Line again.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;

import java.util.Arrays;
import java.util.List;
import com.star.union.elvator.third.ThirdGPG;

public class ThirdLine {
    /**
     * Created lazily by getInstance; the single instance keeps the flow state between launching
     * the Line screen and receiving its result.
     */
    private static ThirdLine instance;
    /**
     * Flow code set by login and read when the result comes back: 1 bind, 2 unbind, 3 login, 4
     * verify, 5 reuse stored credentials, 8 hand the token to ThirdGPG.
     */
    private int type;
    /**
     * Request code passed to startActivityForResult; onActivityResult does not check it, so the
     * host should forward only results with this code.
     */
    public static final int REQUEST_CODE = 5000;
    /**
     * Set by init; login uses it to read meta-data and start the Line screen, so init must run
     * before a Line login is launched.
     */
    private Activity mActivity;
    /**
     * Line user id and access token from the most recent successful result; both are null until
     * one arrives, and login(5) then passes those nulls on.
     */
    private String enterUserId;
    private String newToken;


    /**
     * Maps a failed Line result to the failure event for the current flow, always with code 104
     * and the Line error data as the message. Types 1 and 2 report bind and unbind failures, 3 and
     * 8 both report a Line login failure, 4 reports a verify failure, and any other type notifies
     * nobody.
     */
    private void callback(LineLoginResult result) {
        if (result == null) {
            return;
        }
        Logger.d("ERROR" + result.getErrorData().toString());
        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
        // Locks the listener list for the whole loop, as every dispatch in this class does, so a
        // change made under the same lock cannot shift the indexes mid-loop.
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                if (type == 1) {
                    listeners.get(i).bindFailed(104, result.getErrorData().toString());
                } else if (type == 3) {
                    listeners.get(i).loginFailed(104, "line", result.getErrorData().toString());
                } else if (type == 2) {
                    listeners.get(i).unBindFailed(104, result.getErrorData().toString());
                } else if (type == 8) {
                    listeners.get(i).loginFailed(104, "line", result.getErrorData().toString());
                } else if (type == 4) {
                    listeners.get(i).verifyFailed(104, result.getErrorData().toString());
                }
            }
        }
    }

    /**
     * Synchronized so two concurrent first calls cannot create two instances.
     */
    public synchronized static ThirdLine getInstance() {
        if (instance == null) {
            instance = new ThirdLine();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.mActivity = activity;
        // Only logs when the Line classes are absent; the activity is still stored, and later
        // calls stop at their own checks.
        if (!ElvaTorUtil.isPresent("com.linecorp.linesdk.auth.LineLoginResult")) {
            Log.e("ElvaTorSDK", "没有找到Line相关的依赖，功能不可用！！");
        }
    }

    public void login(int type) {
        try {
            // Recorded before any early return, so the flow code of the latest call is the one
            // used for dispatching.
            this.type = type;

            if (!ElvaTorUtil.isPresent("com.linecorp.linesdk.auth.LineLoginResult")) {
                Log.e("ElvaTorSDK", "没有找到Line相关的依赖，功能不可用！！");
                return;
            }

            /*
            gpg只登录模式下，判断是否注册了line账号 type=5指定为消息返回
             */
            if (type == 5) {

                //不支持自动登录功能时，以line作为登录凭证进行登录
                if (!ElvaTorSDK.getInstance().isSupportPgs()) {
                    // Server login with the stored Line token and the stored Line user id as
                    // openid, whereas type 3 sends an empty openid.
                    reLogin(newToken, enterUserId, "", "", "");
                } else {
                    // Gives ThirdGPG the stored token with channel 5 and the name line, then
                    // starts its login with code 8, the same path case 8 takes after a fresh Line
                    // login.
                    ThirdGPG.getInstance().setThirdParam(newToken, 5, "line");
                    ThirdGPG.getInstance().login(8);
                }

                return;
            }

            // The channel id comes from application meta-data; without it no login intent can be
            // built, so the flow stops with no listener notified.
            String channelId = ElvaTorUtil.readMetaDataFromApplication(mActivity, "com.elvator.sdk.line_channel_id");//申请的官方渠道ID
            if (TextUtils.isEmpty(channelId)) {
                Logger.d("Line渠道参数缺失，功能不可用！！！");
                return;
            }
            // PROFILE lets the result carry the user id read in onActivityResult, and
            // OPENID_CONNECT allows an ID token to come back; the bot prompt uses the aggressive
            // option.
            Intent loginIntent =
                    LineLoginApi.getLoginIntent(
                            mActivity.getApplicationContext(),
                            channelId,
                            new LineAuthenticationParams.Builder()
                                    .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
                                    .nonce(ElvaTorUtil.random(16)) // nonce can be used to improve security
                                    .botPrompt(LineAuthenticationParams.BotPrompt.aggressive)
                                    .build());

            // The result returns through the host Activity's onActivityResult, which has to
            // forward it to this class.
            mActivity.startActivityForResult(loginIntent, REQUEST_CODE);
        } catch (Exception e) {
            // Any failure while building or launching the intent is only logged; no listener is
            // told.
            Logger.d(e.toString());
        }
    }

    /**
     * 处理Line登录返回的结果，该函数中是最终获取到的用户数据。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ElvaTorUtil.isPresent("com.linecorp.linesdk.auth.LineLoginResult")) {
            Log.e("ElvaTorSDK", "没有找到Line相关的依赖，功能不可用！！");
            return;
        }

        // Parses the Line result from data alone; requestCode and resultCode are not consulted.
        final LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        Logger.d("ThirdLine---onActivityResult-code:" + result.getResponseCode());
        switch (result.getResponseCode()) {
            case SUCCESS:
                // Token and user id are saved before dispatching, so a later login(5) can reuse
                // them.
                String token = result.getLineCredential().getAccessToken().getTokenString();
                enterUserId = result.getLineProfile().getUserId();
                newToken = token;

                switch (type) {
                    case 3://直接登陆
                        // Server login with the Line access token only; the other profile fields
                        // are sent empty.
                        reLogin(token, "", "", "", "");
                        break;
                    case 1://绑定第三方账号
                        // Bind info is recorded before the server call, so it stays set even if
                        // the bind later fails.
                        ThirdData.getInstance().setBindInfo(enterUserId, "line", "");
                        AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
                        // With no logged-in account nothing is sent and no listener hears back;
                        // the unbind case below behaves the same way.
                        if (accountInfo != null) {
                            // Channel 5 identifies Line for the server bind; its failure or
                            // success is relayed unchanged to all listeners.
                            ElvaTorSDK.getInstance().bindThird(accountInfo.getAccount_id(), "", "", "", "", 5, token, new OnBindListener() {
                                @Override
                                public void onBindFailed(int code, String message) {
                                    List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (listeners) {
                                        for (int i = 0; i < listeners.size(); i++) {
                                            listeners.get(i).bindFailed(code, message);
                                        }
                                    }
                                }

                                @Override
                                public void onBindSuccess(AccountInfo accountInfo) {
                                    List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (listeners) {
                                        for (int i = 0; i < listeners.size(); i++) {
                                            listeners.get(i).bindSuccess(accountInfo);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case 2://解绑
                        AccountInfo info = ElvaTorSDK.getInstance().getAccountInfo();
                        if (info != null) {
                            ElvaTorSDK.getInstance().unbindThird(info.getAccount_id(), "", "", "", "", 5, token, new OnBindListener() {
                                @Override
                                public void onBindFailed(int code, String message) {
                                    List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (listeners) {
                                        for (int i = 0; i < listeners.size(); i++) {
                                            listeners.get(i).unBindFailed(code, message);
                                        }
                                    }
                                }

                                @Override
                                public void onBindSuccess(AccountInfo accountInfo) {
                                    // When the server names an unbound user id, the saved
                                    // preferences entry for that id is removed before listeners
                                    // are told.
                                    if (!TextUtils.isEmpty(accountInfo.getUnbind_userid())) {
                                        ElvaTorUtil.removeToSharedPreferences(mActivity, accountInfo.getUnbind_userid());
                                    }
                                    List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (listeners) {
                                        for (int i = 0; i < listeners.size(); i++) {
                                            listeners.get(i).unBindSuccess(accountInfo);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case 8:
                        // Same hand-off as login(5), but using the token just received.
                        ThirdGPG.getInstance().setThirdParam(newToken, 5, "line");
                        ThirdGPG.getInstance().login(8);
                        break;
                    case 4://验证账号
                        reVerify(token, "", "", "", "");
                        break;
                }

                // The ID token is only checked for presence and logged; none of the flows use it.
                LineIdToken lineIdToken = result.getLineIdToken();
                if (lineIdToken != null) {
                    Logger.d("id_token received");
                }
                Logger.d("获取到line到授权token");
                break;
            // A user cancel maps to the cancel event for the flow, with 3 and 8 both reported as a
            // login cancel; other types notify nobody.
            case CANCEL:
                Logger.d("ERRORLINE Login Canceled by user.");
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (type == 1) {
                            listeners.get(i).cancelBind();
                        } else if (type == 3) {
                            listeners.get(i).cancelLogin();
                        } else if (type == 2) {
                            listeners.get(i).cancelUnBind();
                        } else if (type == 8) {
                            listeners.get(i).cancelLogin();
                        } else if (type == 4) {
                            listeners.get(i).verifyCancel();
                        }
                    }
                }
                break;
            // All four error codes go through callback, which reports code 104 for the current
            // flow.
            case AUTHENTICATION_AGENT_ERROR:
            case INTERNAL_ERROR:
            case SERVER_ERROR:
            case NETWORK_ERROR:
                callback(result);
                break;
        }
    }

    /**
     * Sends the Line credentials to the server as channel 5 named line and relays success or
     * failure to every listener; a cancel from the server call is ignored.
     */
    private void reLogin(String token, String openid, String unionid, String nickname, String head_url) {
        ElvaTorSDK.getInstance().loginByThird(token, openid, unionid, nickname, head_url, 5, "line", new OnLoginListener() {
            @Override
            public void onLoginCancel(String message) {

            }

            @Override
            public void onLoginSucceed(String message, AccountInfo accountInfo) {
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).loginSuccess("line", accountInfo);
                    }
                }
            }

            @Override
            public void onLoginFailed(String message, int code, String description) {
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).loginFailed(code, "line", description);
                    }
                }
            }
        });
    }

    /**
     * Same shape as reLogin, but calls verifyAccount and reports verifySuccess or verifyFailed; a
     * cancel is again ignored.
     */
    private void reVerify(String token, String openid, String unionid, String nickname, String head_url) {
        ElvaTorSDK.getInstance().verifyAccount(token, openid, unionid, nickname, head_url, 5, "line", new OnVerifyAccountListener() {
            @Override
            public void onLoginCancel(String userId) {

            }

            @Override
            public void onLoginSucceed(String userId, AccountInfo accountInfo) {
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).verifySuccess("line", accountInfo);
                    }
                }
            }

            @Override
            public void onLoginFailed(String userId, int code, String description) {
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).verifyFailed(code, description);
                    }
                }
            }
        });
    }

}
