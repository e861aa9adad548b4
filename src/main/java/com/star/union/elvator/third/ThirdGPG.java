/*
 * Runs a Google Play Games sign-in for the SDK's business flows and turns each outcome into calls
 * on ElvaTorSDK or on its registered listeners. A caller first sets up the shared singleton with
 * init, may store an earlier third-party login with setThirdParam, then calls login with a
 * business type. login either switches account at once or goes through authPGS, which checks
 * authentication, fetches the current player and hands it to requestToken. The server auth code
 * obtained there goes into newToken, and businessProcess acts on it according to type. Each
 * failure on that path ends in notifyResult, which reports an error or runs a fallback chosen by
 * the same type.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.OnBindListener;
import com.star.union.network.plugin.interfaces.OnLoginListener;
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;

import java.util.List;
import com.star.union.starunion.third.ThirdEmail;
import com.star.union.starunion.third.ThirdData;

public class ThirdGPG {

    /**
     * Set by init and used to build the Play Games clients and to reach SharedPreferences; it is
     * null until init runs, so init must come before login or authPGS.
     */
    private Activity mActivity;

    /**
     * Business type of the current request, written by login and read later by asynchronous
     * callbacks, which see whatever value is current when they fire.
     */
    private int type;
    /**
     * Read from manifest metadata in init; while it is empty, login skips the Play Games path, and
     * requestToken sends it to requestServerSideAccess.
     */
    private String googleClientId;

    /**
     * Server auth code from the last successful requestToken; type 5 reuses it without a new
     * sign-in.
     */
    private String newToken;
    /**
     * Becomes the Play Games player id after a successful verify and is cleared after a successful
     * login; type 5 without PGS support logs in with it.
     */
    private String enterUserId;

    /**
     * thirdToken, identity_type and tChannel describe the login being switched away from and are
     * only written by setThirdParam.
     */
    private String thirdToken;
    private int identity_type;
    private String tChannel;

    /**
     * Created lazily by getInstance; the public constructor still allows separate instances that
     * share none of these fields.
     */
    private static ThirdGPG instance = null;

    public ThirdGPG() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static ThirdGPG getInstance() {
        if (instance == null)
            instance = new ThirdGPG();
        return instance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        googleClientId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_CLIENT_ID");

        // Only logs; init still completes, and a later login takes the branch for missing Play
        // Games support.
        if (TextUtils.isEmpty(googleClientId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_CLIENT_ID的值");
        }
    }

    /**
     * True only for ConnectionResult.SUCCESS, so any other status, such as a required update,
     * counts as unavailable.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);

        return status == ConnectionResult.SUCCESS;
    }

    /**
     * 通过PGS登录
     *
     * @param type 业务类型
     */
    public void login(int type) {
        this.type = type;
        // Both checks must pass; if the Play Games SDK class is absent or the client id is empty,
        // an error is logged and notifyResult reports according to type.
        if (ElvaTorUtil.isPresent("com.google.android.gms.games.PlayGamesSdk") && !TextUtils.isEmpty(googleClientId)) {
            // 支持PGS
            if (type == 5) {
                // 切换账号，不支持PGS时使用token和token_id走登录接口
                if (!ElvaTorSDK.getInstance().isSupportPgs()) {
                    // Without PGS support, type 5 logs in again with the stored newToken and
                    // enterUserId and empty name, photo and email, so no new sign-in happens.
                    reLogin(newToken, enterUserId, "", "", "");
                } else {
                    // When the stored login was itself gpg with identity type 12, newToken is
                    // passed twice; otherwise the stored third-party token is the second argument.
                    if (identity_type == 12 && "gpg".equals(tChannel)) {
                        Logger.d("通过PGS切换登录!!");
                        ElvaTorSDK.getInstance().switchLogin(newToken, newToken, identity_type, tChannel);
                    } else {
                        Logger.d("通过非PGS切换登录!!");
                        ElvaTorSDK.getInstance().switchLogin(newToken, thirdToken, identity_type, tChannel);
                    }
                }
                // Type 5 returns here, so it never reaches authPGS or notifyResult.
                return;
            }

            if (isGooglePlayServicesAvailable(mActivity)) {
                authPGS();
            } else {
                notifyResult();
            }
        } else {
            Log.e("ElvaTorSDK", "严重警告：没有找到Google Play Games Service相关的依赖/PGS必要参数缺失，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            notifyResult();
        }
    }

    /**
     * 游戏服认证PGS
     */
    public void authPGS() {
        // The catch covers only what is thrown while the clients are created and listeners
        // registered; code inside the callbacks runs later, outside this try.
        try {
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(mActivity);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
                // A failed check counts as not authenticated, so it falls through to notifyResult.
                boolean isAuthenticated = (task.isSuccessful() &&
                        task.getResult().isAuthenticated());
                if (isAuthenticated) {
                    PlayersClient playerClient = PlayGames.getPlayersClient(mActivity);
                    playerClient.getCurrentPlayer().addOnCompleteListener(
                            new OnCompleteListener<Player>() {
                                @Override
                                public void onComplete(@NonNull Task<Player> task) {
                                    // A result without exception goes to server auth, and a null
                                    // result without exception goes to notifyResult; when there is
                                    // an exception nothing happens here and the failure listener
                                    // below handles it.
                                    if (task.getException() == null && task.getResult() != null) {
                                        String playerId = task.getResult().getPlayerId();
                                        String displayName = task.getResult().getDisplayName();
                                        Logger.d("PGS用户唯一ID:" + playerId + ",昵称:" + displayName);
                                        // 服务器端认证
                                        requestToken(gamesSignInClient, playerId, displayName);
                                    } else if (task.getException() == null) {
                                        notifyResult();
                                    }
                                }
                            }
                    ).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Logger.e("GPG is not isAuthenticated");
                            // On failure, types 9 and 7 still build an account, passing true for 9
                            // and false for 7, the same mapping notifyResult uses; every other
                            // type reports through notifyResult.
                            if (type == 9) {
                                ElvaTorSDK.getInstance().buildAccount(true);
                            } else if (type == 7) {
                                ElvaTorSDK.getInstance().buildAccount(false);
                            } else {
                                notifyResult();
                            }
                        }
                    });
                } else {
                    Logger.d("PGS is not isAuthenticated");
                    notifyResult();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("PGS has exception");
            notifyResult();
        }
    }

    /**
     * 服务器端认证
     *
     * @param gamesSignInClient
     * @param playerId
     * @param displayName
     */
    public void requestToken(GamesSignInClient gamesSignInClient, String playerId, String displayName) {
        /**
         * 这里需要注意下，第一个参数，指你在申请Google的Client时用到的
         * 第二个参数false的含义是：刷新信息，true为每次刷新授权信息，这里选false就够了
         */
        Task<String> task = gamesSignInClient.requestServerSideAccess(
                googleClientId,
                false
        );

        // newToken must be stored before businessProcess, which reads it; avatar and email are
        // empty because the player gives only an id and a name.
        task.addOnCompleteListener(task12 -> {
            if (task12.isSuccessful()) {
                newToken = task12.getResult();

                businessProcess(playerId, displayName, "", "");
            } else {
                notifyResult();
            }
        });
    }


    /**
     * 异步调用结果回调
     */
    private void notifyResult() {
        // The listener list is the monitor for every listener loop in this class, so iteration
        // here cannot overlap with those callbacks.
        List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
        synchronized (listeners) {
            // For types 1 to 4, each listener gets a failure call with code 2002; with three
            // listeners and type 3, loginFailed runs three times. Types 7, 8 and 9 make one pass
            // even when no listener is registered, and types such as 5 and 6 match no branch and
            // report nothing.
            Logger.e("本次业务type=" + type + "");
            // 遍历所有的回调函数
            for (int i = 0; i < (type == 7 || type == 8 || type == 9 ? 1 : listeners.size()); i++) {
                // This check sits inside the loop; types 7, 8 and 9 use no listener here, so the loop
                // runs exactly once for them and the account creation or fallback login runs once.
                if (type == 1) {// 绑定
                    listeners.get(i).bindFailed(2002, "google games service has exception");
                } else if (type == 3) {// PGS 登录
                    listeners.get(i).loginFailed(2002, "gpg", "google games service has exception");
                } else if (type == 2) {// 解绑
                    listeners.get(i).unBindFailed(2002, "google games service has exception");
                } else if (type == 4) {// 认证
                    listeners.get(i).verifyFailed(2002, "google games service has exception");
                } else if (type == 9) {//创建账号
                    ElvaTorSDK.getInstance().buildAccount(true);
                } else if (type == 7) {
                    ElvaTorSDK.getInstance().buildAccount(false);
                } else if (type == 8) {
                    // The type 8 fallback logs back in with whatever setThirdParam stored: the
                    // saved email and password from ThirdEmail for the email channel, otherwise
                    // the saved token, identity type and channel.
                    if ("email".equals(tChannel)) {
                        ElvaTorSDK.getInstance().loginByEmail(ThirdEmail.instance.getEmail(), ThirdEmail.instance.getPassword());
                    } else {
                        // 原非PGS授权切换登录失败，返回原授权登录
                        ElvaTorSDK.getInstance().loginByThird(thirdToken, "", "", "", "", identity_type, tChannel, new OnLoginListener() {
                            @Override
                            public void onLoginFailed(String switchId, int error, String message) {
                                // This list shadows the outer one and is fetched again because the
                                // callback runs later, after the outer lock is released.
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).loginFailed(error, switchId, message);
                                    }
                                }
                            }

                            @Override
                            public void onLoginSucceed(String switchId, AccountInfo accountInfo) {
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).loginSuccess(switchId, accountInfo);
                                    }
                                }
                            }

                            @Override
                            public void onLoginCancel(String switchId) {
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).cancelLogin();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 执行业务
     *
     * @param thirdId
     * @param nickName
     * @param avatar
     * @param email
     */
    private void businessProcess(String thirdId, String nickName, String avatar, String email) {

        // Bind info is recorded in ThirdData before the bind request; without current AccountInfo
        // no request is made and no listener hears anything.
        if (type == 1) {// 绑定
            ThirdData.getInstance().setBindInfo(thirdId, "gpg", avatar);

            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if (accountInfo != null) {
                // The bind uses identity type 12 and the fresh newToken, and its results go to
                // every listener.
                ElvaTorSDK.getInstance().bindThird(accountInfo.getAccount_id(), thirdId, nickName, avatar,
                        email, 12, newToken, new OnBindListener() {
                            @Override
                            public void onBindFailed(int error, String message) {
                                // 多线程
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).bindFailed(error, message);
                                    }
                                }
                            }

                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                // 多线程
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).bindSuccess(accountInfo);
                                    }
                                }
                            }
                        });
            }
        } else if (type == 3) {// PGS 登录
            // A plain PGS login for type 3 uses the fresh token and player details.
            reLogin(newToken, thirdId, nickName, avatar, email);
        } else if (type == 4) {// 认证
            reVerify(newToken, thirdId, nickName, avatar, email);
        } else if (type == 9) { // 这里是创建账号
            // Types 9 and 7 create an account through login_PGS, differing only in the boolean,
            // which matches the fallback mapping in notifyResult and in the failure listener of
            // authPGS.
            ElvaTorSDK.getInstance().login_PGS(newToken, true, "", "", "", nickName, thirdId);
        } else if (type == 7) { // 切换登录时创建账号
            ElvaTorSDK.getInstance().login_PGS(newToken, false, "", "", "", nickName, thirdId);
        } else if (type == 8) { // 渠道切换登录
            // This follows the type 5 switch logic but with the fresh token, and it adds a case: a
            // stored email login with identity type 10 calls loginByEmailV2 with the saved
            // credentials, the new token and 12.
            if (identity_type == 12 && "gpg".equals(tChannel)) {
                Logger.d("通过PGS切换登录!!");
                ElvaTorSDK.getInstance().switchLogin(newToken, newToken, identity_type, tChannel);
            } else if (identity_type == 10 && "email".equals(tChannel)) {
                ElvaTorSDK.getInstance().loginByEmailV2(ThirdEmail.getInstance().getEmail(), ThirdEmail.getInstance().getPassword(), newToken, 12);
            } else {
                Logger.d("通过非PGS切换登录!!");
                ElvaTorSDK.getInstance().switchLogin(newToken, thirdToken, identity_type, tChannel);
            }
        } else if (type == 2) {// 解绑
            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if (accountInfo != null) {
                // Unbinding is skipped, with no listener told, when there is no current
                // AccountInfo.
                ElvaTorSDK.getInstance().unbindThird(accountInfo.getAccount_id(), thirdId, nickName, avatar,
                        email, 12, newToken, new OnBindListener() {
                            @Override
                            public void onBindFailed(int error, String message) {
                                // 多线程
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).unBindFailed(error, message);
                                    }
                                }
                            }

                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                // The unbound user id is removed from SharedPreferences only when
                                // it is non-empty, and this happens before listeners are told of
                                // success.
                                if (!TextUtils.isEmpty(accountInfo.getUnbind_userid()))
                                    // 移除SP中己登录的第三方账号
                                    ElvaTorUtil.removeToSharedPreferences(mActivity, accountInfo.getUnbind_userid());

                                // 多线程
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).unBindSuccess(accountInfo);
                                    }
                                }
                            }
                        });
            }
        } else if (type == 6) {// 绑定，不通知绑定失败结果
            // Type 6 binds like type 1 but without recording ThirdData, and a failure is dropped
            // so listeners hear only of success.
            AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
            if (accountInfo != null) {
                ElvaTorSDK.getInstance().bindThird(accountInfo.getAccount_id(), thirdId, nickName, avatar,
                        email, 12, newToken, new OnBindListener() {
                            @Override
                            public void onBindFailed(int error, String message) {

                            }

                            @Override
                            public void onBindSuccess(AccountInfo accountInfo) {
                                // 多线程
                                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                                synchronized (listeners) {
                                    // 遍历所有的回调函数
                                    for (int i = 0; i < listeners.size(); i++) {
                                        listeners.get(i).bindSuccess(accountInfo);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * 已绑定的账号PGS登录后经过服务端校验后的第三方登录
     *
     * @param googleToken 服务端认证返回的token
     * @param thirdId     google账号唯一ID
     * @param name        google账号昵称
     * @param photo       google账号头像
     * @param email       google账号email
     */
    private void reLogin(String googleToken, final String thirdId, String name, String photo, String email) {
        // The call always uses identity type 12 and channel gpg, and listeners receive "gpg" as
        // the channel instead of the reUserId from the callback.
        ElvaTorSDK.getInstance().loginByThird(googleToken, thirdId, name, photo, email, 12, "gpg", new OnLoginListener() {
            @Override
            public void onLoginFailed(String reUserId, int error, String message) {
                // 多线程
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    // 遍历所有的回调函数
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).loginFailed(error, "gpg", message);
                    }
                }
            }

            @Override
            public void onLoginSucceed(String reUserId, AccountInfo accountInfo) {
                // Clearing the id means a later type 5 without PGS support sends an empty id until
                // another verify succeeds.
                enterUserId = "";

                // 多线程
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    // 遍历所有的回调函数
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).loginSuccess("gpg", accountInfo);
                    }
                }
            }

            // A cancel is not forwarded, so listeners hear nothing in that case.
            @Override
            public void onLoginCancel(String reUserId) {
                // PGS仅验证，不支持取消
            }
        });
    }

    /**
     * 已绑定的账号PGS登录后经过服务端校验后的第三方认证
     *
     * @param googleToken 服务端认证返回的token
     * @param thirdId     google账号唯一ID
     * @param name        google账号昵称
     * @param photo       google账号头像
     * @param email       google账号email
     */
    private void reVerify(String googleToken, final String thirdId, String name, String photo, String email) {
        // Same parameters as reLogin but through verifyAccount, with results sent to the verify
        // callbacks.
        ElvaTorSDK.getInstance().verifyAccount(googleToken, thirdId, name, photo, email, 12, "gpg", new OnVerifyAccountListener() {
            @Override
            public void onLoginFailed(String reUserId, int error, String message) {
                // 多线程
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    // 遍历所有的回调函数
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).verifyFailed(error, message);
                    }
                }
            }

            @Override
            public void onLoginSucceed(String reUserId, AccountInfo accountInfo) {
                // Keeps the verified player id for a later type 5 login without PGS support.
                enterUserId = thirdId;

                // 多线程
                List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                synchronized (listeners) {
                    // 遍历所有的回调函数
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).verifySuccess("gpg", accountInfo);
                    }
                }
            }

            @Override
            public void onLoginCancel(String reUserId) {
                // PGS仅验证，不支持取消
            }
        });
    }

    /**
     * 保存渠道切换所需的第三方登录信息
     * @param thirdToken
     * @param identity_type
     * @param tChannel
     */
    public void setThirdParam(String thirdToken,int identity_type,String tChannel) {
        // Without this call identity_type stays 0 and tChannel null, so types 5 and 8 take the
        // non-PGS switch branch with a null thirdToken, and the type 8 fallback uses the same
        // values.
        this.thirdToken = thirdToken;
        this.identity_type = identity_type;
        this.tChannel = tChannel;
    }
}
