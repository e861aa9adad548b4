/*
 * Wraps Facebook login, sharing and purchase event logging, and turns a Facebook login into one of
 * several account operations chosen by a numeric type. init reads the app id from application
 * meta-data, sets up the Facebook SDK and creates the CallbackManager that login and both share
 * methods register on. The host activity must forward results through onActivityResult, or no
 * Facebook callback fires. A successful login stores the token in newToken, and businessProcess
 * sends it to ElvaTorSDK for bind, unbind, login or verify, or hands it to ThirdGPG. Each outcome
 * is broadcast to every ElvaTorSDK listener while holding the lock on that list, and type,
 * newToken and enterUserId live on the singleton, so a later call replaces what an earlier call's
 * callbacks read.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.Sharer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import com.star.union.starunion.third.ThirdData;

/**
 * Single shared instance, so login state persists across calls made from any activity.
 */
public class ThirdFB {
    /**
     * Created lazily by getInstance and never reset.
     */
    private static ThirdFB instance;
    /**
     * Facebook access token from the most recent successful login, or "" never assigned until
     * then; sent to the server with every account call, and reused as-is by type 5.
     */
    private String newToken;
    /**
     * Operation code read by every callback: 1 bind, 2 unbind, 3 and 8 login, 4 verify, 5 re-login
     * with the stored token; other values reach no listener in the failure, cancel or business
     * branches.
     */
    private int type = 0;
    private Activity mActivity;
    private CallbackManager mCallbackManager;
    /**
     * Stays "" until init finds an id; login treats "" as not configured.
     */
    private String mAppId = "";
    /**
     * Facebook user id remembered after a successful verify and cleared after a successful login;
     * type 5 passes it as the third-party id.
     */
    private String enterUserId;

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized ThirdFB getInstance() {
        if (instance == null) {
            instance = new ThirdFB();
        }
        return instance;
    }


    /**
     * 初始化Facebook
     */
    public void init(final Activity context) {
        try {
            // Reads the same meta-data key the Facebook SDK uses, so one manifest entry configures
            // both.
            String facebookId = ElvaTorUtil.readMetaDataFromApplication(context, "com.facebook.sdk.ApplicationId");
            // Returning here leaves mAppId empty and mCallbackManager null; later login calls then
            // fail every listener with code 103.
            if (TextUtils.isEmpty(facebookId)) {
                Logger.d("facebookId is NULL");
                return;
            }
            // Fields are assigned only after the id check, so a failed init leaves the earlier
            // values in place.
            this.mAppId = facebookId;
            this.mActivity = context;
            FacebookSdk.setApplicationId(facebookId);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            // One CallbackManager for the object's lifetime; login and share callbacks are all
            // routed through it by onActivityResult.
            mCallbackManager = CallbackManager.Factory.create();
            // Clearing any cached token makes the expiry check in login start a fresh Facebook
            // login on the first call.
            AccessToken.setCurrentAccessToken(null);
        } catch (Throwable e) {
            // Any SDK failure is only printed, so init can end with some fields set and the SDK
            // partly set up.
            e.printStackTrace();
        }

    }

    /**
     * Enables or disables automatic app event logging
     */
    public void setAutoLogAppEventsEnabled(boolean b) {
        // Skips the call when the SDK was never initialized, for example because init found no app
        // id.
        if (FacebookSdk.isInitialized()) {
            FacebookSdk.setAutoLogAppEventsEnabled(b);
        }
    }

    /**
     * purchase log
     */
    public void purchase(String currencyStr, String productId, double amount, String desc, String purchaseTime) {
        // Logs nothing unless the SDK is initialized; uses mActivity, which init sets.
        try {
            if (FacebookSdk.isInitialized()) {
                // Any exception here, including a purchaseTime that is not a number, is caught
                // below and no event is logged.
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                Bundle parameters = new Bundle();
                parameters.putString("fb_currency", currencyStr);//货币类型
                parameters.putString("fb_content_type", "product");//商品类型
                parameters.putString("fb_content_id", productId);//商品编码
                // fb_num_items 商品购买数量
                parameters.putString("fb_num_items", "1");
                // fb_content_title 商品名称、描述
                parameters.putString("fb_content_title", desc);
                //fb_iap_product_type 商品类型 inapp
                parameters.putString("fb_iap_product_type", "inapp");
                // fb_transaction_date 交易发生时间
                parameters.putString("fb_transaction_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(purchaseTime))));
                // fb_mobile_purchase代表商品交易付费事件
                logger.logEvent("fb_mobile_purchase", amount, parameters);
            }
        } catch (Throwable e) {
            // Failures are swallowed so a logging problem never interrupts the purchase flow.
            e.printStackTrace();
        }
    }

    /**
     * 发起登陆
     */

    public void login(final int type) {
        // Stored before any check so that the failure loop and the Facebook callbacks all read the
        // type of this call.
        this.type = type;
        // Empty app id means init did not succeed; each listener gets code 103 for the failure
        // matching the type, and types 5 and others notify nobody.
        if (TextUtils.isEmpty(mAppId)) {
            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            // Locking the shared list keeps other code that locks it from changing it mid-loop.
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (type == 1) {
                        listeners.get(i).bindFailed(103, "params is not found");
                    } else if (type == 3) {
                        listeners.get(i).loginFailed(103, getChannel(), "params is not found");
                    } else if (type == 2) {
                        listeners.get(i).unBindFailed(103, "params is not found");
                    } else if (type == 8) {
                        listeners.get(i).loginFailed(103, getChannel(), "params is not found");
                    } else if (type == 4) {
                        listeners.get(i).verifyFailed(103, "params is not found");
                    }
                }
            }
            return;
        }
        // Type 5 opens no Facebook dialog; it reuses newToken and enterUserId left by an earlier
        // login or verify.
        if (type == 5) {
            // Without Play Games support the stored token goes straight to the server login;
            // otherwise ThirdGPG continues the login as type 8, carrying the Facebook token and
            // kind 3.
            if (!ElvaTorSDK.getInstance().isSupportPgs()) {
                this.reLogin(newToken, enterUserId, "", "", "");
            } else {
                ThirdGPG.getInstance().setThirdParam(newToken, 3, getChannel());
                ThirdGPG.getInstance().login(8);
            }
            return;
        }
        // Registered on every login call so the callbacks capture this call's type.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // newToken must be set before businessProcess, which sends it to the server.
                newToken = loginResult.getAccessToken().getToken();
                // Only the Facebook user id is available here, so name, email and image go to the
                // server as empty strings.
                businessProcess(loginResult.getAccessToken().getUserId(), "", "", "");
                // Logging out right after processing leaves no current token, so the next login
                // call shows the Facebook login again.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onCancel() {
                // Cancel maps to the cancel listener call for the type; types 3 and 8 both report
                // cancelLogin.
                Logger.d("onCancel");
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
            }

            @Override
            public void onError(FacebookException exception) {
                // Errors report code 104 with the Facebook message, using the same type mapping as
                // the 103 branch.
                exception.printStackTrace();
                Logger.d("onError, e=" + exception.getMessage());
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (type == 1) {
                            listeners.get(i).bindFailed(104, exception.getMessage());
                        } else if (type == 3) {
                            listeners.get(i).loginFailed(104, getChannel(), exception.getMessage());
                        } else if (type == 2) {
                            listeners.get(i).unBindFailed(104, exception.getMessage());
                        } else if (type == 8) {
                            listeners.get(i).loginFailed(104, getChannel(), exception.getMessage());
                        } else if (type == 4) {
                            listeners.get(i).verifyFailed(104, exception.getMessage());
                        }
                    }
                }
                // Logs out so a half-finished session cannot satisfy the token check on the next
                // call.
                LoginManager.getInstance().logOut();
            }
        });
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Logs in only with no token or an expired one; with a valid token it just logs out and
        // starts no login, so no callback fires for this call.
        if (token == null || token.isExpired()) {
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
        } else {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Routes a successful Facebook login to the server call for the stored type; results reach
     * listeners only through the server callbacks.
     */
    private void businessProcess(String thirdId, String name, String email, String image) {
        if (type == 1) {
            // Bind info is recorded locally before the server request, so it is stored even if
            // binding later fails.
            ThirdData.getInstance().setBindInfo(thirdId, getChannel(), email);
            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if (accountInfo != null) {
                // Binding needs a logged-in account. If getAccountInfo returns null, nothing is
                // sent and no listener is notified. The literal 3 is the third-party kind passed
                // to the server here and in the other ElvaTorSDK calls of this class.
                ElvaTorSDK.getInstance().bindThird(accountInfo.getAccount_id(), thirdId, name, email, image, 3, newToken, new OnBindListener() {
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
                    public void onBindFailed(int code, String des) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).bindFailed(code, des);
                            }
                        }
                    }
                });
            }
        } else if (type == 3) {
            // Plain login: the server exchanges the Facebook token and id for an account.
            reLogin(newToken, thirdId, name, email, image);
        } else if (type == 8) {
            // Type 8 gives the Facebook token to ThirdGPG, which continues the login as its own
            // type 8.
            ThirdGPG.getInstance().setThirdParam(newToken, 3, getChannel());
            ThirdGPG.getInstance().login(8);
        } else if (type == 4) {
            // Verify checks the Facebook identity against the current account without logging in.
            reVerify(newToken, thirdId, name, email, image);
        } else if (type == 2) {
            // Unbinding also needs a logged-in account; with none, nothing is sent and no listener
            // hears back.
            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if (accountInfo != null) {
                ElvaTorSDK.getInstance().unbindThird(accountInfo.getAccount_id(), thirdId, name, email, image, 3, newToken, new OnBindListener() {
                    @Override
                    public void onBindSuccess(AccountInfo accountInfo) {
                        // The server may name the unbound user; that user's saved login record is
                        // removed so it cannot be reused.
                        if(!TextUtils.isEmpty(accountInfo.getUnbind_userid())){//返回了解绑的用户ID时，清除该用户记录的登陆信息
                            ElvaTorUtil.removeToSharedPreferences(mActivity,accountInfo.getUnbind_userid());
                        }
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).unBindSuccess(accountInfo);
                            }
                        }
                    }

                    @Override
                    public void onBindFailed(int code, String des) {
                        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                        synchronized (listeners) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).unBindFailed(code, des);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the server to verify the account; on success remembers userId in enterUserId so a later
     * type 5 call can log in with it.
     */
    private void reVerify(String token, String userId, String name, String email, String image) {
        ElvaTorSDK.getInstance().verifyAccount(token, userId, name, email, image, 3, getChannel(), new OnVerifyAccountListener() {
            @Override
            public void onLoginSucceed(String thirdType, AccountInfo accountInfo) {
                enterUserId = userId;
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).verifySuccess(getChannel(), accountInfo);
                    }
                }
            }

            @Override
            public void onLoginCancel(String des) {
            }

            @Override
            public void onLoginFailed(String thirdType, int errorCode, String des) {
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).verifyFailed(errorCode, des);
                    }
                }
            }
        });
    }

    /**
     * Fetches the Facebook profile for token and forwards its fields to businessProcess, using ""
     * for any missing field.
     */
    private void getUserInfo(final AccessToken token) {
        Logger.d("获取到了Facebook的token!!");
        Bundle params = new Bundle();
        // Requests these fields explicitly; the Graph API returns only the fields asked for.
        params.putString("fields", "id,name,gender,picture,email");
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject user, GraphResponse response) {
                try {
                    if (user != null) {
                        String name = "";
                        if (user.has("name")) {
                            name = user.optString("name");
                        }
                        String gender = "";
                        if (user.has("gender")) {
                            gender = user.optString("gender");
                        }
                        String email = "";
                        if (user.has("email")) {
                            email = user.optString("email");
                        }
                        String picture = "";
                        JSONObject pictureJson;
                        // The picture URL sits at picture.data.url; each level is checked, so a
                        // missing or non-object level leaves picture empty.
                        if (user.has("picture") && (pictureJson = user.optJSONObject("picture")) != null) {
                            JSONObject pictureData;
                            if (pictureJson.has("data") && (pictureData = pictureJson.optJSONObject("data")) != null) {
                                if (pictureData.has("url")) {
                                    picture = pictureData.optString("url");
                                }
                            }
                        }
                        if (user.has("id")) {
                            user.optString("id", "");
                        }
                        Logger.d("name:" + name + ",gender:" + gender + ",picture:" + picture + ",email:" + email);
                        // The id passed on comes from the token, not from the profile JSON.
                        businessProcess(token.getUserId(), name, email, picture);
                    } else {
                        // A null profile, for example after a failed request, still continues with
                        // the token's user id and empty fields.
                        businessProcess(token.getUserId(), "", "", "");
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, so neither businessProcess nor any listener
                    // runs after one.
                    e.printStackTrace();
                }
            }
        });
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Server login with a third-party token; success clears enterUserId, so the next type 5 call
     * sends an empty id unless a verify sets it again.
     */
    private void reLogin(String token, String thirdId, String name, String email, String image) {
        ElvaTorSDK.getInstance().loginByThird(token, thirdId, name, email, image, 3, getChannel(), new OnLoginListener() {
            @Override
            public void onLoginSucceed(String thirdType, AccountInfo accountInfo) {
                enterUserId = "";
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).loginSuccess(thirdType, accountInfo);
                    }
                }
            }

            @Override
            public void onLoginFailed(String thirdType, int errCode, String des) {
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    for (int i = 0; i < listeners.size(); i++) {
                        // Failures are forwarded with the channel name added, matching the 103 and
                        // 104 reports from login.
                        listeners.get(i).loginFailed(errCode, getChannel(), des);
                    }
                }
            }

            @Override
            public void onLoginCancel(String des) {
            }
        });
    }

    private String getChannel() {
        // Channel name given to listeners and to the server calls.
        return "facebook";
    }

    /**
     * Must be called from the host activity's onActivityResult; it is the only path by which login
     * and share results reach their callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until init succeeds, in which case results are dropped.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares a web link in a Facebook dialog; the callback only logs, so callers get no result.
     */
    public void share(Activity activity, String url) { //分享网页链接
        FacebookDialogBase shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.d("FaceBook分享onSuccess");
            }

            @Override
            public void onCancel() {
                Logger.d("FaceBook分享onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.d("FaceBook分享onError");
            }
        });
        //分享网页
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();

        // When the dialog cannot show this content, the call returns without showing anything or
        // logging.
        if (shareDialog.canShow(shareLinkContent)) {
            shareDialog.show(shareLinkContent);
        }
    }

    /**
     * Shares a local image file in a Facebook dialog; the outcome is only logged.
     */
    public void sharePhoto(Activity activity, String imgPath) {
        FacebookDialogBase shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.d("FaceBook分享onSuccess");
            }

            @Override
            public void onCancel() {
                Logger.d("FaceBook分享onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.d("FaceBook分享onError");
            }
        });
        // 分享图片
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        SharePhoto sharePhotoForFB = new SharePhoto.Builder().setBitmap(image).build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhotoForFB).build();
        // As with links, nothing is shown or logged when the dialog cannot show photo content.
        if (shareDialog.canShow(sharePhotoContent)) {
            shareDialog.show(sharePhotoContent);
        }
    }
}
