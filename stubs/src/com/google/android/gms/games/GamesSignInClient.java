// Stand-in for com.google.android.gms.games.GamesSignInClient (play-services-games-v2): the player is signed in
// and a server-side access request gives a fresh server auth code for this device's player.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.StandIn;

public class GamesSignInClient {
    private final Activity activity;

    GamesSignInClient(Activity activity) { this.activity = activity; }

    /**
     * Always true, without any sign-in.
     */
    public Task<AuthenticationResult> isAuthenticated() { return Tasks.forResult(new AuthenticationResult(true)); }

    /**
     * Ignores both arguments, unlike the library.
     */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return Tasks.forResult(StandIn.account(activity, "gpg").newToken());
    }
}
