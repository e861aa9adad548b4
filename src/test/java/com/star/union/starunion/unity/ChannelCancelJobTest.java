/*
 * Logs a guest in first, so that bind, unbind and verify have an account to act on. It then runs
 * each operation with its sign-in cancelled and waits for the matching cancel event. Channels that
 * sign in through StandIn are cancelled by arming cancelNextSignIn before each call; twitter is
 * cancelled by denying its browser page instead.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The job "cancel a sign-in": the user's cancel on each channel's sign-in ends in the code's cancel event. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCancelJobTest {

    @Test
    public void aCancelledSignInEndsInTheCancelEvent() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        game.await("onStarLoginSuccess");
        String[][] cases = {{"requestLogin facebook", "onStarCancelLogin"}, {"requestBind vk", "onStarBindCancel"},
                {"requestUnBind line", "onStarUnBindCancel"}, {"verifyAccount facebook", "verifyCancel"}};
        for (String[] c : cases) {
            // Armed again before every call, since it applies only to the next sign-in.
            StandIn.cancelNextSignIn();
            game.call(c[0]);
            // The request string is the assertion message, so a failure names the case whose event
            // never came.
            assertNotNull(c[0], game.await(c[1]));
        }

        game.call("requestBind twitter");
        game.browser("deny");
        assertNotNull(game.await("onStarBindCancel"));

        // Credential Manager's cancel: ThirdGoogleAuth reports it as a failure with Google's cancel status.
        StandIn.cancelNextSignIn();
        game.call("requestLogin google");
        assertEquals(12501, new JSONObject(game.await("onStarLoginFailed")).getInt("code"));
    }
}
