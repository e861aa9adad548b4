/*
 * Runs Google Sign-In for bind (1), unbind (2), login (3), verify (4), relogin (5) and a hand-off
 * to ThirdGPG (8), with one stored integer type choosing what happens to the result. init must run
 * first: it stores the activity and builds the sign-in client. login records the type, checks Play
 * Services and, for the sign-in types, calls signOut, which launches the sign-in intent with
 * request code 9001 once sign-out completes. The host's onActivityResult passes that result to
 * handleSignInResult, which reads the ID token and account id and routes them to the SDK's bind,
 * unbind, login or verify call. Results are fanned out to the SDK's registered listeners while
 * holding that list's lock, and the token and user id kept in fields are reused by type 5.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.star.union.network.ErrorCode;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;

import java.util.List;
import java.util.concurrent.Executors;
import com.star.union.starunion.third.ThirdData;

public class ThirdGoogleOld {
    /**
     * Created lazily by the synchronized getInstance, so all callers share the fields below.
     */
    private static ThirdGoogleOld instance;
    /**
     * Set by init even when init returns early; later used for the services check, launching the
     * sign-in intent and as the shared-preferences context.
     */
    private Activity mActivity;
    /**
     * Stays null unless init finds Play Services and a non-empty app ID, and signOut uses it
     * without a check, so init must have succeeded before any sign-in type is passed to login.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * ID token from the latest successful sign-in; saved on login or verify success and reused
     * as-is by type 5.
     */
    private String newToken;
    /**
     * Set only by a successful verify and cleared to "" by a successful reLogin, so a type 5 after
     * a login sends "" while one after a verify sends the verified id.
     */
    private String enterUserId;
    /**
     * Read when the sign-in result arrives asynchronously, so calling login again before that
     * result comes back changes how the earlier result is routed.
     */
    private int type;

    public static synchronized ThirdGoogleOld getInstance() {
        if (instance == null) {
            instance = new ThirdGoogleOld();
        }
        return instance;
    }

    /**
     * getResult throws ApiException when sign-in failed; that path reports per type in the catch
     * block, while a missing Account object returns with no callback at all.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account.getAccount() == null) {
                return;
            }
            //获取ID Token，传递给您的服务器进行验证
            newToken = account.getIdToken();
            String uid = account.getId();
            // Recorded before branching, so the bind info is stored for every type, unbind
            // included.
            ThirdData.getInstance().setBindInfo(uid, "google", account.getEmail());
            // Bind links the Google uid to the SDK's current account; with no current account
            // nothing is reported to listeners.
            if (this.type == 1) {
                AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
                if (null != accountInfo) {
                    ElvaTorSDK.getInstance().bindThird(accountInfo.getAccount_id(), uid, "", "", "",
                            2, account.getIdToken(), new OnBindListener() {
                                @Override
                                public void onBindSuccess(AccountInfo accountInfo) {
                                    List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (listeners) {
                                        for (int i = 0; i < listeners.size(); i++) {
                                            listeners.get(i).bindSuccess(accountInfo);
                                        }
                                    }

                                }

                                @Override
                                public void onBindFailed(int code, String msg) {
                                    List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (listeners) {
                                        for (int i = 0; i < listeners.size(); i++) {
                                            listeners.get(i).bindFailed(code, msg);
                                        }
                                    }

                                }
                            });
                }
            } else if (this.type == 3) {
                reLogin(newToken, uid);
            } else if(this.type == 8) {
                // Type 8 passes only the token to ThirdGPG; the uid is not used on this path.
                ThirdGPG.getInstance().setThirdParam(newToken,2,"google");
                ThirdGPG.getInstance().login(8);
            } else if (this.type == 4) {
                reVerify(newToken, uid);
            } else if (this.type == 2) {
                AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
                if (null != accountInfo) {
                    ElvaTorSDK.getInstance().unbindThird(accountInfo.getAccount_id(), uid, "", "", "",
                            2, newToken, new OnBindListener() {
                                @Override
                                public void onBindSuccess(AccountInfo accountInfo) {
                                    // When the server names an unbound user id, the data saved for
                                    // that id in shared preferences is removed before listeners
                                    // hear of the unbind.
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

                                @Override
                                public void onBindFailed(int code, String msg) {
                                    List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                    synchronized (listeners) {
                                        for (int i = 0; i < listeners.size(); i++) {
                                            listeners.get(i).unBindFailed(code, msg);
                                        }
                                    }

                                }
                            });
                }
            }

        } catch (ApiException e) {
            //登录失败
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            int statusCode = e.getStatusCode();
            String msg = e.getMessage();
            synchronized (listeners) {
                // 12501 is Google Sign-In's user-cancelled status, mapped to each type's cancel
                // callback; types 3 and 8 both end in cancelLogin.
                if (12501 == statusCode) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (this.type == 1) {
                            listeners.get(i).cancelBind();
                        } else if (this.type == 3) {
                            listeners.get(i).cancelLogin();
                        } else if (this.type == 2) {
                            listeners.get(i).cancelUnBind();
                        } else if(this.type == 8) {
                            listeners.get(i).cancelLogin();
                        } else if (this.type == 4) {
                            listeners.get(i).verifyCancel();
                        }
                    }
                } else {
                    // Any other status code is passed through unchanged as the failure code, with
                    // the exception's message.
                    for (int i = 0; i < listeners.size(); i++) {
                        if (this.type == 1) {
                            listeners.get(i).bindFailed(statusCode, msg);
                        } else if (this.type == 3) {
                            listeners.get(i).loginFailed(statusCode, "google", msg);
                        } else if (this.type == 2) {
                            listeners.get(i).unBindFailed(statusCode, msg);
                        } else if(this.type == 8) {
                            listeners.get(i).loginFailed(statusCode, "google", msg);
                        } else if (this.type == 4) {
                            listeners.get(i).verifyFailed(statusCode, msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts; a missing, disabled or outdated Play Services install
     * returns false.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Logs in to the SDK with the Google token and user id; types 3 and 5 both arrive here.
     */
    private void reLogin(String authToken, String enterUserId) {
        ElvaTorSDK.getInstance().loginByThird(authToken, enterUserId,
                "", "", "", 2, "google",
                new OnLoginListener() {
                    @Override
                    public void onLoginSucceed(String platform, AccountInfo accountInfo) {
                        // Saves the newToken field, not the authToken parameter; on both current
                        // paths they hold the same value.
                        ElvaTorUtil.saveDataToSharedPreferences(mActivity, enterUserId, newToken);
                        // Clearing the id means a later type 5 relogin sends an empty user id.
                        ThirdGoogleOld.this.enterUserId = "";
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).loginSuccess("google", accountInfo);
                            }
                        }
                    }

                    @Override
                    public void onLoginFailed(String platform, int code, String errorMsg) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).loginFailed(code, "google", errorMsg);
                            }
                        }

                    }

                    @Override
                    public void onLoginCancel(String platform) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).cancelLogin();
                            }
                        }
                    }

                }
        );
    }

    /**
     * Verifies the current SDK account against the Google token; type 4 is the only caller.
     */
    private void reVerify(String googleToken, String enterUserId) {
        ElvaTorSDK.getInstance().verifyAccount(googleToken, enterUserId,
                "", "", "", 2, "google",
                new OnVerifyAccountListener() {
                    @Override
                    public void onLoginSucceed(String platform, AccountInfo accountInfo) {
                        // Besides saving the token, success keeps the verified id for a later type
                        // 5 and passes the token to ThirdGoogleAuth.
                        ElvaTorUtil.saveDataToSharedPreferences(mActivity, enterUserId, newToken);
                        ThirdGoogleOld.this.enterUserId = enterUserId;
                        ThirdGoogleAuth.Companion.getInstance().setAuthToken(newToken);
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).verifySuccess("google", accountInfo);
                            }
                        }
                    }

                    @Override
                    public void onLoginFailed(String platform, int code, String errorMsg) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).verifyFailed(code, errorMsg);
                            }
                        }

                    }

                    @Override
                    public void onLoginCancel(String platform) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).verifyCancel();
                            }
                        }
                    }

                }
        );
    }

    /**
     * Must run before login; an early return here leaves mGoogleSignInClient null.
     */
    public void init(Activity activity) {
        mActivity = activity;
        boolean isAvailable = isGooglePlayServicesAvailable(activity);
        if (!isAvailable) {
            Logger.d("google service is not available");
            return;
        }
        // This meta-data value is passed to requestIdToken as the server client ID, which
        // account.getIdToken needs in order to return a token.
        String appID = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID");
        if (TextUtils.isEmpty(appID)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值");
            return;
        }

        // 配置谷歌登陆参数, 请求邮箱和ID Token
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(appID)
                .build();

        // 创建一个谷歌登陆验证实例
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * Stores the type first so that handleSignInResult and the unavailability branch below both
     * see the requested operation.
     */
    public void login(final int type) {
        this.type = type;
        boolean isAvailable = isGooglePlayServicesAvailable(mActivity);
        // Type 5 gets no callback here when services are unavailable.
        if (!isAvailable) {
            // Each sign-in type gets its own failure callback with the same services-unavailable
            // code and message; types 5 and unknown values get none.
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (type == 1) {
                        listeners.get(i).bindFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
                    } else if (type == 3) {
                        listeners.get(i).loginFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                "google", ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
                    } else if (type == 2) {
                        listeners.get(i).unBindFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
                    } else if(type == 8) {
                        listeners.get(i).loginFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                "google", ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
                    } else if (type == 4) {
                        listeners.get(i).verifyFailed(ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
                    }
                }
            }
            return;
        }

        // Type 5 opens no sign-in screen and reuses the token and user id kept from an earlier
        // sign-in, which are still null if none has happened.
        if (type == 5) {
            // re login
            if (!ElvaTorSDK.getInstance().isSupportPgs()) {
                reLogin(newToken, enterUserId);
            } else {
                ThirdGPG.getInstance().setThirdParam(newToken,2,"google");
                ThirdGPG.getInstance().login(8);
            }
        }
        // Only the five sign-in types go on to signOut; type 5 and unknown values stop here.
        if (type != 1 && type != 3 && type != 4 && type != 2 && type != 8) {
            return;
        }
        // Signing in always goes through signOut, which opens the sign-in screen once sign-out
        // finishes.
        signOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 is the request code signOut launches with; other codes are ignored, so the host
        // activity must forward its results here.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Signing out first drops the cached account, so the account chooser is shown again;
     * onComplete runs whether or not sign-out succeeded, so the intent is launched either way.
     */
    public void signOut() {
        // The listener runs on a new single-thread executor made for each call, so
        // startActivityForResult is called from that thread, not the main thread.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(Executors.newSingleThreadExecutor(),
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                                mActivity.startActivityForResult(signInIntent, 9001);
                            }
                        });
    }
}
