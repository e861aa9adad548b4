/*
 * Runs three logins that must fail without harm. One comes before requestInit and must send
 * nothing to the game. One comes with no active network and one with the server stopped, and both
 * must emit onStarLoginFailed with code 30001.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Harmless mistakes: a login before init, without a network, and while the server is away. */
@RunWith(RobolectricTestRunner.class)
public class LoginFailureJobTest {

    @Test
    public void loginBeforeInitOrWithoutServerEndsInTheFailurePath() throws Exception {
        GameSession game = new GameSession();
        game.call("setUnityGameObjectName GameRoot");
        game.call("requestLogin tourist");
        // settle lets queued work run first, so an empty message list means no event was sent, not
        // that one was still on its way.
        game.settle();
        assertTrue(game.messages().isEmpty());

        game.call("requestInit 1001 1 false");
        game.await("onInitSuccess");
        ConnectivityManager network = (ConnectivityManager) game.main().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be put back later. Setting null makes
        // getActiveNetworkInfo report no network.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        game.call("requestLogin tourist");
        assertEquals(30001, new JSONObject(game.await("onStarLoginFailed")).getInt("code"));

        // The network is restored before the server stops, so the last failure comes from the
        // unreachable server and not from the missing connection.
        shadowOf(network).setActiveNetworkInfo(connected);
        game.server().stop();
        game.call("requestLogin tourist");
        JSONObject failed = new JSONObject(game.await("onStarLoginFailed"));
        assertEquals(30001, failed.getInt("code"));
    }
}
