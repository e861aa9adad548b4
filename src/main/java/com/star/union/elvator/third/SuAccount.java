/*
 * Routes account, payment, sharing and activity-result calls to per-channel helpers chosen by a
 * channel string ("google", "facebook", "tourist", "twitter", "line", "vk", "gpg"). init must run
 * first so each helper has the activity before login or verify calls it. An unknown channel is not
 * an exception: every listener registered with ElvaTorSDK gets a failure callback with code 10002,
 * and the callback is picked by the numeric type. The last login channel is kept so that only a
 * LINE flow receives activity results through ThirdLine.
 */
package com.star.union.elvator.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.entity.response.AccountInfo;
import com.star.union.network.entity.response.BindResult;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.plugin.interfaces.IElvaTorAccount;
import com.star.union.network.plugin.interfaces.OnPayListener;
import com.star.union.network.utils.Logger;

import java.util.List;
import com.star.union.starunion.third.ThirdLine;
import com.star.union.starunion.third.ThirdCoins;

public class SuAccount implements IElvaTorAccount {
    /**
     * Set on every login call and on a line verification, and used only to decide whether
     * ThirdLine receives activity results.
     */
    private String third_Channel = "";

    @Override
    public void init(Application application, Activity activity) {
        // Only these helpers get the activity; ThirdCoins and ThirdGoogleOld receive activity
        // results without being initialised here.
        ThirdGoogleAuth.Companion.getInstance().init(activity);
        ThirdGoogle.getInstance().init(activity);
        ThirdFB.getInstance().init(activity);
        ThirdVK.getInstance().init(activity);
        ThirdGPG.getInstance().init(activity);
        ThirdLine.getInstance().init(activity);
        ThirdTwitter.getInstance().init(activity);
    }

    @Override
    public void showLoginDialog(Activity context) {
        Logger.d("不支持的登录渠道！！");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ThirdFB.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdVK.getInstance().onActivityResult(requestCode, resultCode, data);
        // LINE results are forwarded only when the last login call, or a verification, used
        // "line". After any other channel the LINE helper never sees the result.
        if ("line".equals(third_Channel)) {
            ThirdLine.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        ThirdCoins.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdGoogleOld.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        ThirdGoogle.getInstance().onResume();
    }

    @Override
    public void login(String channel, int loginType) {
        // The channel is recorded before dispatch, so an unknown channel also clears an earlier
        // "line" and stops LINE result forwarding.
        third_Channel = channel;
        if ("google".equals(channel)) {
            ThirdGoogleAuth.Companion.getInstance().login(loginType);
        } else if ("facebook".equals(channel)) {
            ThirdFB.getInstance().login(loginType);
        } else if ("tourist".equals(channel)) {
            // Tourist login builds an account directly with false, while loginNewAccount passes
            // true.
            ElvaTorSDK.getInstance().buildAccount(false);
        } else if ("twitter".equals(channel)) {
            ThirdTwitter.getInstance().login(loginType);
        } else if ("line".equals(channel)) {
            ThirdLine.getInstance().login(loginType);
        } else if ("vk".equals(channel)) {
            ThirdVK.getInstance().login(loginType);
        } else if ("gpg".equals(channel)) {
            // GPG login sets its parameters before logging in. verifyAccount skips this step and
            // relies on whatever was set earlier.
            ThirdGPG.getInstance().setThirdParam("", 12, "gpg");
            ThirdGPG.getInstance().login(loginType);
        } else {
            Logger.d("无效的登录渠道type:" + loginType + "channel:" + channel);
            List<IElvaTorListener> listenerList = ElvaTorSDK.getInstance().getElvaTorListeners();
            // The loop holds the listener list's lock so the failure is delivered to a consistent
            // set of listeners.
            synchronized (listenerList) {
                for (int i = 0; i < listenerList.size(); i++) {
                    // Type 1 maps to bind, 3 to login and 2 to unbind. Any other value, for
                    // example 4, sends no callback at all, so the caller never hears of the
                    // failure.
                    if (loginType == 1) {
                        listenerList.get(i).bindFailed(10002, "NOT FOUND CHANNEL");
                    } else if (loginType == 3) {
                        listenerList.get(i).loginFailed(10002, channel, "NOT FOUND CHANNEL");
                    } else if (loginType == 2) {
                        listenerList.get(i).unBindFailed(10002, "NOT FOUND CHANNEL");
                    }
                }
            }
        }
    }

    @Override
    public void verifyAccount(String channel, int type) {
        if ("google".equals(channel)) {
            ThirdGoogleAuth.Companion.getInstance().login(type);
        } else if ("facebook".equals(channel)) {
            ThirdFB.getInstance().login(type);
        } else if ("tourist".equals(channel)) {
            ElvaTorSDK.getInstance().buildAccount(false);
        } else if ("twitter".equals(channel)) {
            ThirdTwitter.getInstance().login(type);
        } else if ("line".equals(channel)) {
            third_Channel = channel;
            ThirdLine.getInstance().login(type);
        } else if ("vk".equals(channel)) {
            ThirdVK.getInstance().login(type);
        } else if ("gpg".equals(channel)) {
            ThirdGPG.getInstance().login(type);
        } else {
            Logger.d("无效的登录渠道");
            List<IElvaTorListener> listenerList = ElvaTorSDK.getInstance().getElvaTorListeners();
            synchronized (listenerList) {
                for (int i = 0; i < listenerList.size(); i++) {
                    if (type == 1) {
                        listenerList.get(i).bindFailed(10002, "NOT FOUND CHANNEL");
                    } else if (type == 3) {
                        listenerList.get(i).loginFailed(10002, channel, "NOT FOUND CHANNEL");
                    } else if (type == 2) {
                        listenerList.get(i).unBindFailed(10002, "NOT FOUND CHANNEL");
                    } else if (type == 4) {
                        listenerList.get(i).verifyFailed(10002, "NOT FOUND CHANNEL");
                    }
                }
            }
        }
    }

    @Override
    public void loginNewAccount() {
        ElvaTorSDK.getInstance().buildAccount(true);
    }

    @Override
    public void pay(String channel, String productId, String price, String currencyCode, String orderNo, OnPayListener payListener) {
        // Only "google" starts a purchase. Any other channel returns without calling payListener,
        // so the caller gets no result.
        if ("google".equals(channel)) {
            ThirdGoogle.getInstance().tryPay(price, currencyCode, orderNo, productId, payListener);
        } else if ("facebook".equals(channel)) {
            // no payment flow for facebook
        }
    }

    /**
     * 分享功能
     *
     * @param activity
     * @param url
     */
    @Override
    public void share(Activity activity, String url) {
        ThirdFB.getInstance().share(activity, url);
    }

    @Override
    public void loadAllSku(List<String> idList) {
        ThirdGoogle.getInstance().loadAllSku(idList);
    }

    @Override
    public void loadSubsDetail(List<String> idList) {
        ThirdGoogle.getInstance().loadSubsDetail(idList);
    }

    /**
     * 判断该渠道账号是否绑定过
     *
     * @param bindType 绑定渠道
     * @return true 绑定 false 未绑定
     */
    @Override
    public boolean isBindChannel(int bindType) {
        // With no account info the answer is false. Otherwise each bind entry's identity type is
        // compared with bindType and the first match returns true; for example, bindType 2 with
        // entries of types 1 and 2 returns true on the second entry.
        AccountInfo accountInfo = ElvaTorSDK.getInstance().getAccountInfo();
        if (accountInfo != null) {
            List<BindResult> infos = accountInfo.getBind_infos();
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getIdentity_type() == bindType) {
                    return true;
                }
            }
        }
        return false;
    }
}
