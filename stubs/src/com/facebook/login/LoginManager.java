// Stand-in for com.facebook.login.LoginManager (Facebook login): a login hands this device's Facebook account back
// to the activity as the result of the login screen (request code 64206, on the main looper); the activity's
// onActivityResult passes it to the CallbackManager, which calls the registered callback. A cancel chosen by a test
// (StandIn.cancelNextSignIn) comes back as a cancelled result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

import standin.StandIn;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final String EXTRA_TOKEN = "standin.facebook.token", EXTRA_USER = "standin.facebook.user";

    public static LoginManager getInstance() { return INSTANCE; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            // onError is never called: any result that is not OK, or that has no token, counts as
            // a cancel.
            if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
                callback.onCancel();
                return true;
            }
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), FacebookSdk.getApplicationId(),
                    data.getStringExtra(EXTRA_USER), System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Permissions are ignored and no login screen is shown, so the result goes straight to the
        // activity.
        if (StandIn.userCancels()) {
            StandIn.deliverResult(activity, CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            return;
        }
        StandIn.Account a = StandIn.account(activity, "facebook");
        Intent data = new Intent().putExtra(EXTRA_TOKEN, a.newToken()).putExtra(EXTRA_USER, a.userId);
        StandIn.deliverResult(activity, CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
    }

    public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
