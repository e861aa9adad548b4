// Stand-in for com.vk.api.sdk.VK (VK SDK): a login hands this device's VK account back to the activity as the
// result of the VK login screen (request code 282, on the main looper); VK.onActivityResult reads it. A cancel
// chosen by a test (StandIn.cancelNextSignIn) comes back as a cancelled result.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Collection;

import standin.StandIn;

public final class VK {
    private static final int VK_APP_AUTH_CODE = 282;
    private static final String EXTRA_USER = "standin.vk.user_id", EXTRA_TOKEN = "standin.vk.token", EXTRA_EMAIL = "standin.vk.email";

    public static void login(Activity activity, Collection<VKScope> scopes) {
        if (StandIn.userCancels()) {
            StandIn.deliverResult(activity, VK_APP_AUTH_CODE, Activity.RESULT_CANCELED, null);
            return;
        }
        StandIn.Account a = StandIn.account(activity, "vk");
        Intent data = new Intent().putExtra(EXTRA_USER, a.numericUserId())
                .putExtra(EXTRA_TOKEN, a.newToken(a.numericUserId())).putExtra(EXTRA_EMAIL, scopes.contains(VKScope.EMAIL) ? a.email : null);
        StandIn.deliverResult(activity, VK_APP_AUTH_CODE, Activity.RESULT_OK, data);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != VK_APP_AUTH_CODE) return false;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_TOKEN) != null) {
            callback.onLogin(new VKAccessToken(data.getIntExtra(EXTRA_USER, 0), data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_EMAIL)));
        } else {
            callback.onLoginFailed(VKAuthCallback.AUTH_CANCELED);
        }
        return true;
    }
}
