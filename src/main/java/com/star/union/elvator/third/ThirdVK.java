/*
 * Runs VK sign-in for the account SDK in two steps. login(type) stores the requested type and
 * opens the VK login screen. The host must then forward its activity result to onActivityResult,
 * which turns a successful result into a token and calls businessProcess. businessProcess uses the
 * stored type to bind, unbind, log in, verify or hand off to ThirdGPG, all with third-party id 11,
 * and each outcome goes to every registered IElvaTorListener while the listener list is locked.
 * The fields type, newToken and enterUserId carry state between these calls, so a second login
 * made before the first result arrives changes how that result is handled.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.utils.VKUtils;

import java.util.Arrays;
import java.util.List;
import com.star.union.starunion.third.ThirdData;

public class ThirdVK {

    private static ThirdVK instance = null;

    public static synchronized ThirdVK getInstance() {
        if (instance == null)
            instance = new ThirdVK();
        return instance;
    }

    /**
     * Holds the type of the flow in progress, using the same codes as ThirdTwitter: 1 bind, 2
     * unbind, 3 login, 4 verify, 5 reuse the saved token, 8 via ThirdGPG. onActivityResult and
     * businessProcess read it when the result comes back.
     */
    private int type;

    /**
     * Holds the access token from the last successful VK login. It is null until one succeeds.
     */
    private String newToken;
    public Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds the user id from the last successful verify and is reset to an empty string by a
     * successful login. Type 5 passes it to reLogin; before either callback has run, it is null.
     */
    private String enterUserId;


    public void login(int type) {
        // The type is stored first, so it changes even when the dependency check below returns
        // early.
        this.type = type;
        // Checks for the VK SDK by class name. Without it the call ends here and no listener is
        // notified.
        boolean isDxJar = ElvaTorUtil.isPresent("com.vk.api.sdk.VK");
        if(!isDxJar){
            Log.e("ElvaTorSDK","严重警告：没有找到vk相关的依赖，相关服务不可用！！！！");
            return;
        }
        // Type 5 skips the VK screen. It reuses newToken and, on the direct path, the remembered
        // enterUserId.
        if(type == 5){
            if(!ElvaTorSDK.getInstance().isSupportPgs()){
                reLogin(newToken, enterUserId, "", "", "");
            }else{
                ThirdGPG.getInstance().setThirdParam(newToken, 11, "vk");
                ThirdGPG.getInstance().login(8);
            }
            return;
        }
        // Requests email and offline access. The result comes back through onActivityResult, not
        // through a callback here.
        VK.login(activity, Arrays.asList(VKScope.EMAIL, VKScope.OFFLINE));
        // Logs this package's certificate fingerprint as reported by VKUtils, to help check the
        // login setup.
        Logger.d("指纹证书：" + Arrays.toString(VKUtils.getCertificateFingerprint(activity, activity.getPackageName())));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            boolean isDxJar = ElvaTorUtil.isPresent("com.vk.api.sdk.VK");
            if(!isDxJar){
                Log.e("ElvaTorSDK","严重警告：没有找到vk相关的依赖，相关服务不可用！！！！");
                return;
            }
            VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
                @Override
                public void onLogin(@NonNull VKAccessToken token) {
                    // The token is saved before routing, so a later type 5 call can reuse it. The
                    // numeric user id becomes a string by concatenation, and the nickname and
                    // picture are passed as empty strings.
                    newToken = token.getAccessToken();
                    businessProcess(token.getUserId() + "", "", token.getEmail(), "");
                }

                @Override
                public void onLoginFailed(int authException) {
                    List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                    synchronized (list) {
                        // An exception code of 1 is treated as a cancel and maps to the cancel
                        // callback for each type. Any other value is reported as failure 104 with
                        // the text "user cancel". Unknown types notify nobody.
                        if(1 == authException){
                            for (int i = 0; i < list.size(); i++) {
                                if (type == 1) {
                                    list.get(i).cancelBind();
                                } else if (type == 3) {
                                    list.get(i).cancelLogin();
                                } else if (type == 2) {
                                    list.get(i).cancelUnBind();
                                }else if(type == 8){
                                    list.get(i).cancelLogin();
                                }else if(type == 4){
                                    list.get(i).verifyCancel();
                                }
                            }
                        }else{
                            for (int i = 0; i < list.size(); i++) {
                                if (type == 1) {
                                    list.get(i).bindFailed(104, "user cancel");
                                } else if (type == 3) {
                                    list.get(i).loginFailed(104, "vk", "user cancel");
                                } else if (type == 2) {
                                    list.get(i).unBindFailed(104, "user cancel");
                                }else if(type == 8){
                                    list.get(i).loginFailed(104, "vk", "user cancel");
                                }else if(type == 4){
                                    list.get(i).verifyFailed(104, "user cancel");
                                }
                            }
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Catching Throwable also covers Errors, not only Exceptions. They are printed, and no
            // listener is told.
            e.printStackTrace();
        }
    }

    /**
     * Routes the VK result by the stored type; types other than 1, 2, 3, 4 and 8 do nothing here.
     */
    private void businessProcess(String userId, String nickName, String email, String picture) {
        if (type == 1) {
            // Bind details are recorded in ThirdData before the account check. They are therefore
            // stored even when no account is signed in and the bind request is skipped.
            ThirdData.getInstance().setBindInfo(userId, "vk", email);
            AccountInfo ai = ElvaTorSDK.getInstance().getAccountInfo();
            if (ai != null) {
                ElvaTorSDK.getInstance()
                        .bindThird(ai.getAccount_id(), userId, nickName, email, picture, 11, newToken, new OnBindListener() {
                            @Override
                            public void onBindFailed(int code, String message) {
                                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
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
            }
        } else if (type == 3) {
            // Arguments are passed by position: userId fills enterUserId, and nickName, email and
            // picture fill the payload, eventId and eventDesc slots.
            reLogin(newToken, userId, nickName, email, picture);
        }else if(type == 8){
            ThirdGPG.getInstance().setThirdParam(newToken, 11, "vk");
            ThirdGPG.getInstance().login(8);
        }else if(type == 4){
            reVerify(newToken, userId, nickName, email, picture);
        } else if (type == 2) {
            AccountInfo ai = ElvaTorSDK.getInstance().getAccountInfo();
            // Unbind needs a signed-in account. Without one, nothing is sent and no listener hears
            // anything.
            if (ai != null) {
                ElvaTorSDK.getInstance()
                        .unbindThird(ai.getAccount_id(), userId, nickName, email, picture, 11, newToken, new OnBindListener() {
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
                                // The stored entry keyed by the unbound user id is cleared before
                                // the success callbacks run; if that id is empty, nothing is
                                // removed.
                                if(!TextUtils.isEmpty(ai.getUnbind_userid())){
                                    ElvaTorUtil.removeToSharedPreferences(activity,ai.getUnbind_userid());
                                }
                                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (list) {
                                    for (int i = 0; i < list.size(); i++)
                                        list.get(i).unBindSuccess(ai);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Verifies under id 11 with the token. On success it remembers enterUserId so a later type 5
     * login sends it; a failure passes the server's code, and a cancel does nothing.
     */
    private void reVerify(String token, String enterUserId, String payload, String eventId, String eventDesc) {
        ElvaTorSDK.getInstance().verifyAccount(token, enterUserId, payload, eventId, eventDesc, 11, "vk", new OnVerifyAccountListener() {
            @Override
            public void onLoginSucceed(String payload, AccountInfo accountInfo) {
                ThirdVK.this.enterUserId = enterUserId;
                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (list) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).verifySuccess("vk", accountInfo);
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
                        list.get(i).verifyFailed(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Logs in under id 11. Success resets enterUserId to an empty string before notifying
     * listeners, so later type 5 logins send it empty until another verify succeeds.
     */
    private void reLogin(String token, String enterUserId, String payload, String eventId, String eventDesc) {
        ElvaTorSDK.getInstance().loginByThird(token, enterUserId, payload, eventId, eventDesc, 11, "vk", new OnLoginListener() {
            @Override
            public void onLoginSucceed(String payload, AccountInfo accountInfo) {
                ThirdVK.this.enterUserId = "";
                List<IElvaTorListener> list = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (list) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).loginSuccess("vk", accountInfo);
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
                        list.get(i).loginFailed(errorCode, "vk", errorMsg);
                    }
                }
            }
        });
    }
}
