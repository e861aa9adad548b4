/*
 * Drives Twitter sign-in for the account SDK. login(type) starts an OAuth flow through
 * TwitterOauth, and the returned code is kept in newToken. That code is then sent to ElvaTorSDK to
 * bind, unbind, log in or verify with third-party id 6, or it is handed to ThirdGPG. Outcomes are
 * passed to each registered IElvaTorListener while the listener list is locked. init must run
 * before login so the OAuth flow has an activity, and type 5 reuses the code from the last
 * successful authorization instead of opening OAuth again.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;
import com.star.union.starunion.Utils.TwitterOauth;

import java.util.List;

public class ThirdTwitter {
    private static ThirdTwitter instance = null;
    private Activity mActivity;
    /**
     * Holds the code from the most recent successful authorization. It is null until one succeeds
     * and is never cleared in this class.
     */
    private String newToken;

    public static synchronized ThirdTwitter getInstance() {
        if (instance == null)
            instance = new ThirdTwitter();
        return instance;
    }

    /**
     * Stores the activity used to start the OAuth flow; every login type except 5 depends on it.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    // type: 1 bind, 2 unbind, 3 login, 4 verify, 5 login again with the saved token, 8 login through ThirdGPG
    public void login(int type) {
        // Type 5 skips OAuth. When isSupportPgs is false it logs in directly with the saved code;
        // otherwise it gives the code to ThirdGPG and starts ThirdGPG's type 8 login.
        if(type == 5){
            if(!ElvaTorSDK.getInstance().isSupportPgs()){
                reLogin(newToken, "", "", "", "");
            }else{
                ThirdGPG.getInstance().setThirdParam(newToken, 6, "twitter");
                ThirdGPG.getInstance().login(8);
            }
            return;
        }
        // The anonymous listener captures type, so each flow's callbacks act on the type that flow
        // was started with.
        TwitterOauth.getInstance().startOauth(mActivity, new TwitterOauth.TwitterOAuthListener() {
            @Override
            public void onSuccess(@NonNull String code) {
                Logger.d("Twitter授权成功：" + code + "\ntype:" + type);
                // The code is saved before branching so that a later type 5 call can reuse it.
                newToken = code;
                if (type == 1) {
                    ElvaTorSDK.getInstance()
                            .bindThird(ElvaTorSDK.getInstance().getAccountInfo().account_id, "", "", "", "", 6, newToken, new OnBindListener() {
                                @Override
                                public void onBindFailed(int code, String message) {
                                    List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    // Locking the list keeps any other code that also locks it
                                    // from changing it during the loop. Every listener receives
                                    // the same code and message.
                                    synchronized (list) {
                                        for (int i = 0; i < list.size(); i++)
                                            list.get(i).bindFailed(code, message);
                                    }
                                }

                                @Override
                                public void onBindSuccess(AccountInfo ai) {
                                    List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (list) {
                                        for (int i = 0; i < list.size(); i++)
                                            list.get(i).bindSuccess(ai);
                                    }
                                }
                            });
                } else if (type == 3) {
                    reLogin(newToken, "", "", "", "");
                } else if (type == 4) {
                    reVerify(newToken, "", "", "", "");
                } else if (type == 2) {
                    // Unbind needs a signed-in account. With no AccountInfo, nothing is sent and
                    // no listener is notified.
                    AccountInfo ai = ElvaTorSDK.getInstance().getAccountInfo();
                    if (ai != null) {
                        ElvaTorSDK.getInstance()
                                .unbindThird(ai.getAccount_id(), "", "", "", "", 6, newToken, new OnBindListener() {
                                    @Override
                                    public void onBindFailed(int code, String message) {
                                        List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                                        synchronized (list) {
                                            for (int i = 0; i < list.size(); i++)
                                                list.get(i).unBindFailed(code, message);
                                        }
                                    }

                                    @Override
                                    public void onBindSuccess(AccountInfo ai) {
                                        // The stored entry keyed by the unbound user id is removed
                                        // before the listeners are told of success. If that id is
                                        // empty, nothing is removed.
                                        if(!TextUtils.isEmpty(ai.getUnbind_userid())){
                                            ElvaTorUtil.removeToSharedPreferences(mActivity,ai.getUnbind_userid());
                                        }
                                        List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                                        synchronized (list) {
                                            for (int i = 0; i < list.size(); i++)
                                                list.get(i).unBindSuccess(ai);
                                        }
                                    }
                                });
                    }
                }else if(type == 8){
                    // Type 8 hands the fresh code to ThirdGPG under id 6 and "twitter", then
                    // starts ThirdGPG's type 8 login.
                    ThirdGPG.getInstance().setThirdParam(newToken, 6, "twitter");
                    ThirdGPG.getInstance().login(8);
                }
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                Logger.d("Twitter授权失败-code：" + errorCode + "\nmsg:" + message + "\ntype:" + type);
                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (list) {
                    // The code -99 is treated as the user backing out and maps to the cancel
                    // callback for each type. Any other code is reported as a failure with the
                    // fixed code 104 and the flow's message. Unknown types notify nobody.
                    if(-99 == errorCode) {
                        for (int i = 0; i < list.size(); i++) {
                            if (type == 1) {
                                list.get(i).cancelBind();
                            } else if (type == 3) {
                                list.get(i).cancelLogin();
                            } else if (type == 4) {
                                list.get(i).verifyCancel();
                            } else if (type == 2) {
                                list.get(i).cancelUnBind();
                            }else if(type == 8){
                                list.get(i).cancelLogin();
                            }
                        }
                    }else{
                        for (int i = 0; i < list.size(); i++) {
                            if (type == 1) {
                                list.get(i).bindFailed(104, message);
                            } else if (type == 3) {
                                list.get(i).loginFailed(104, "twitter", message);
                            } else if (type == 4) {
                                list.get(i).verifyFailed(104, message);
                            } else if (type == 2) {
                                list.get(i).unBindFailed(104, message);
                            }else if(type == 8){
                                list.get(i).loginFailed(104, "twitter", message);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the code to verifyAccount with id 6. Success calls verifySuccess and failure calls
     * verifyFailed with the server's code; a cancel is not passed on to listeners.
     */
    private void reVerify(String token, String enterUserId, String payload, String eventId, String eventDesc) {
        ElvaTorSDK.getInstance().verifyAccount(token, enterUserId, payload, eventId, eventDesc, 6, "twitter", new OnVerifyAccountListener() {
            @Override
            public void onLoginFailed(String payload, int errorCode, String errorMsg) {
                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (list) {
                    for (int i = 0; i < list.size(); i++)
                        list.get(i).verifyFailed(errorCode, errorMsg);
                }
            }

            @Override
            public void onLoginSucceed(String payload, AccountInfo accountInfo) {
                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (list) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).verifySuccess("twitter", accountInfo);
                    }
                }
            }

            public void onLoginCancel(String payload) {
            }
        });
    }

    /**
     * Logs in with the code under id 6. Every caller in this class passes empty strings for the
     * other four arguments, and a cancel notifies no listener.
     */
    private void reLogin(String token, String enterUserId, String payload, String eventId, String eventDesc) {
        ElvaTorSDK.getInstance().loginByThird(token, enterUserId, payload, eventId, eventDesc, 6, "twitter", new OnLoginListener() {
            @Override
            public void onLoginSucceed(String payload, AccountInfo accountInfo) {
                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (list) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).loginSuccess("twitter", accountInfo);
                    }
                }
            }

            @Override
            public void onLoginCancel(String payload) {
                //取消登录
            }

            @Override
            public void onLoginFailed(String payload, int errorCode, String errorMsg) {
                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (list) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).loginFailed(errorCode, "twitter", errorMsg);
                    }
                }
            }
        });
    }
}
