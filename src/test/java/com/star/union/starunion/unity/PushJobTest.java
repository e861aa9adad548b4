/*
 * Feeds push bundles, a notification launch and a new token into a GameSession. It checks the
 * message the game receives and the status the server records for each google.message_id. Statuses
 * arrive asynchronously, so status() polls for them.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Push messages (arriving, and opening the app from one) and a new push token. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void pushesReachTheGameAndTheirStatusTheServer() throws Exception {
        GameSession game = GameSession.initialised();
        Bundle push = new Bundle();
        push.putString("google.message_id", "m-1");
        push.putString("body", "{\"unread\":3}");
        game.push(push);
        assertEquals(3, new JSONObject(game.await("starUnReadMessage")).getJSONObject("data").getInt("unread"));
        // A push that arrives is recorded as "4", and one that opens the app as "2".
        assertEquals("4", status(game, "m-1"));

        Bundle opened = new Bundle();
        opened.putString("google.message_id", "m-2");
        opened.putString("title", "s01_gift");
        opened.putString("body", "a gift");
        game.openFromNotification(opened);
        assertEquals("a gift", new JSONObject(game.await("gamecenter_firebase_notificaiton")).getString("data"));
        assertEquals("2", status(game, "m-2"));
        game.leaveAndReturn();
        // Leaving the app and coming back must not deliver the notification again, so exactly one
        // such message exists.
        assertEquals(1, game.messages().stream().filter(m -> m.contains("gamecenter_firebase_notificaiton")).count());

        game.newToken("token-9");
        assertEquals("token-9", new JSONObject(game.await("fireBaseToken")).getString("data"));
        // The new token also goes to the tracked calls, as "uninstall-token token-9".
        assertTrue(StandIn.tracked("AppsFlyer").contains("uninstall-token token-9"));
    }

    /**
     * Polls every 100 ms for up to 100 tries, about 10 seconds. It returns null if the server has
     * still not recorded the status by then.
     */
    private static String status(GameSession game, String messageId) throws Exception {
        for (int tries = 0; tries < 100 && game.server().messageStatus(messageId) == null; tries++) {
            Thread.sleep(100);
        }
        return game.server().messageStatus(messageId);
    }
}
