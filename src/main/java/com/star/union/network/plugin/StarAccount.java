/*
 * Process-wide singleton that loads an IElvaTorAccount implementation by class name in init and
 * forwards account, store, payment and Activity lifecycle calls to it. Every forwarding method
 * checks account for null, so before a successful init they do nothing. The login-style entry
 * points also record analytics through ElvaTorEvent, using the Activity saved by init and the
 * account id read from ElvaTorSDK. login, loginV2 and enterGame record these events even when no
 * implementation is loaded.
 */
package com.star.union.network.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.star.union.network.ElvaTorEvent;
import com.star.union.network.ElvaTorSDK;
import com.star.union.network.plugin.interfaces.IElvaTorAccount;
import com.star.union.network.plugin.interfaces.OnPayListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarAccount extends ElvaTorBase {

    /**
     * Created eagerly, so getInstance always returns the same object without locking.
     */
    private static final StarAccount instance = new StarAccount();

    /**
     * Stays null until init instantiates the class; a later init that fails keeps the previous
     * implementation.
     */
    private IElvaTorAccount account;

    /**
     * Set only when init succeeds, so analytics calls made before that pass null as the Activity.
     */
    private Activity mActivity;

    public static StarAccount getInstance() {
        return instance;
    }

    @Override
    public boolean init(String SDKClass, Application application, Activity activity) {

        try {
            // Reflection needs a public no-arg constructor and a class that implements
            // IElvaTorAccount, otherwise init returns false.
            account = (IElvaTorAccount) Class.forName(SDKClass).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        account.init(application, activity);
        this.mActivity = activity;
        return true;
    }

    public void bind(String thirdParty) {
        if (account != null) {
            // The int argument picks the operation: bind sends 1, unBind 2, login 3, verify 4,
            // enterGame 5 and backgroundBind 6, while loginV2 passes its caller's value.
            account.login(thirdParty, 1);
        }
    }

    public void backgroundBind(String thirdParty) {
        if (account != null){
            account.login(thirdParty, 6);
        }
    }

    public void unBind(String thirdParty) {
        if (account != null) {
            account.login(thirdParty, 2);
        }
    }

    public void verify(String thirdParty) {
        if (account != null) {
            account.login(thirdParty, 4);
        }
    }

    public boolean isBindChannel(String thirdParty) {
        // Names are compared case-sensitively, so null or any unlisted name such as "Google"
        // leaves 0, which is still forwarded; for example "vk" becomes 11.
        int platformType = 0;
        if ("google".equals(thirdParty)) {
            platformType = 2;
        } else if ("facebook".equals(thirdParty)) {
            platformType = 3;
        } else if ("vk".equals(thirdParty)) {
            platformType = 11;
        } else if ("gpg".equals(thirdParty)) {
            platformType = 12;
        } else if ("line".equals(thirdParty)) {
            platformType = 5;
        } else if ("email".equals(thirdParty)) {
            platformType = 10;
        } else if ("twitter".equals(thirdParty)) {
            platformType = 6;
        }
        if (account != null) {
            return account.isBindChannel(platformType);
        }
        return false;
    }

    public void login(String thirdParty) {
        if (account != null) {
            account.login(thirdParty, 3);
        }
        // These four events are called on every login call, whether or not account was loaded, and
        // login and register are reported together.
        ElvaTorEvent.getInstance().trackLogin(mActivity);
        ElvaTorEvent.getInstance().firebaseEvent("login", "", "");

        ElvaTorEvent.getInstance().firebaseEvent("register", "", "");
        ElvaTorEvent.getInstance().trackRegister(mActivity, thirdParty);
        // switch_account is tracked only when ElvaTorSDK already holds account info; failures
        // inside this block are printed, not thrown.
        try {
            if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                Map<String, Object> data = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    data.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                data.put("time", System.currentTimeMillis());
                ElvaTorEvent.getInstance().trackEvent(mActivity, "switch_account", data);
                ElvaTorEvent.getInstance().firebaseEvent("switch_account", "account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id + "");

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the same analytics as login, but the caller supplies the login type and the Firebase
     * switch_account event is sent before the tracked one.
     */
    public void loginV2(String platform, int loginType) {
        if (account != null) {
            account.login(platform, loginType);
        }
        ElvaTorEvent.getInstance().trackLogin(mActivity);
        ElvaTorEvent.getInstance().firebaseEvent("login", "", "");

        ElvaTorEvent.getInstance().firebaseEvent("register", "", "");
        ElvaTorEvent.getInstance().trackRegister(mActivity, platform);
        try {
            if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                ElvaTorEvent.getInstance().firebaseEvent("switch_account", "account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id + "");
                Map<String, Object> data = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    data.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                data.put("time", System.currentTimeMillis());
                ElvaTorEvent.getInstance().trackEvent(mActivity, "switch_account", data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadSkuList(List<String> skuMap) {
        if (account != null) {
            account.loadAllSku(skuMap);
        }
    }

    public void loadSubList(List<String> skuList) {
        if (account != null) {
            account.loadSubsDetail(skuList);
        }
    }

    public void startLoginDialog(Activity activity) {
        if (account != null) {
            account.showLoginDialog(activity);
        }
    }

    /**
     * Arguments and the listener pass through unchanged; with no implementation the listener is
     * not called here.
     */
    public void pay(String productID, String CategoryType, String randomNum, String channel, String payPanelId, OnPayListener payListener) {
        if (account != null) {
            account.pay(productID, CategoryType, randomNum, channel, payPanelId, payListener);
        }
    }

    /**
     * Lifecycle passthrough that does nothing before a successful init.
     */
    public void onResume() {
        if (account != null) {
            account.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (account != null) {
            account.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unlike login, return_life is recorded only when an account implementation exists.
     */
    public void loginNewAccount() {
        if (account != null) {
            account.loginNewAccount();
            try {
                Map<String, Object> data = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    data.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                data.put("time", System.currentTimeMillis());
                ElvaTorEvent.getInstance().trackEvent(mActivity, "return_life", data);
                ElvaTorEvent.getInstance().firebaseEvent("return_life", "account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id + "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends mode 5 and tracks login; no Firebase events are sent here.
     */
    public void enterGame(String thirdParty) {
        if (account != null) {
            account.login(thirdParty, 5);
        }
        ElvaTorEvent.getInstance().trackLogin(mActivity);
        try {
            // Entries with "tourist" skip switch_account; the event carries account_id only when
            // account info is present, and always carries the time in milliseconds.
            if (!"tourist".equals(thirdParty)) {
                Map<String, Object> data = new HashMap<>();
                if (ElvaTorSDK.getInstance().getAccountInfo() != null) {
                    data.put("account_id", ElvaTorSDK.getInstance().getAccountInfo().account_id);
                }
                data.put("time", System.currentTimeMillis());
                ElvaTorEvent.getInstance().trackEvent(mActivity, "switch_account", data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
