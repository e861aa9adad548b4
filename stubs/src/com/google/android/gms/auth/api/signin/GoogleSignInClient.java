// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth): the sign-in intent
// opens standin.SignInActivity, which returns this device's Google account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.SignInActivity;
import standin.StandIn;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) { this.context = context; this.options = options; }

    public Intent getSignInIntent() {
        StandIn.Account a = StandIn.account(context, "google");
        return new Intent(context, SignInActivity.class)
                .putExtra(GoogleSignIn.EXTRA_ID, a.userId)
                .putExtra(GoogleSignIn.EXTRA_TOKEN, options.serverClientId == null ? null : a.newToken())
                .putExtra(GoogleSignIn.EXTRA_EMAIL, options.email ? a.email : null)
                .putExtra(GoogleSignIn.EXTRA_NAME, a.name);
    }

    /**
     * Completes at once and clears nothing, while the real call forgets the signed-in account.
     */
    public Task<Void> signOut() { return Tasks.forResult(null); }
}
