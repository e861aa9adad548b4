/*
 * Checks queryUnreadMessageNumber, which answers through the starUnReadMessage callback. With no
 * agent messages the badge is 0 and names the player's role id; after two agent messages it is 2.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "unread chat messages": the count is what the agent sent to the player's chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatUnreadJobTest {

    @Test
    public void unreadCountFollowsTheAgentsMessages() throws Exception {
        GameSession game = GameSession.initialised();
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));
        game.call("updateUserInfo en 9001 7001 role-1 s1 Keeper info head");

        game.call("queryUnreadMessageNumber");
        JSONObject none = new JSONObject(game.await("starUnReadMessage")).getJSONObject("data");
        assertEquals(0, none.getInt("badge"));
        assertEquals("role-1", none.getString("cp_active_player_id"));

        // The first chatAgentSay must return a positive seq, showing the message was stored before
        // the count is asked for again.
        assertTrue(game.server().chatAgentSay("role-1", "Hello from the zoo") > 0);
        game.server().chatAgentSay("role-1", "Your order has arrived");
        game.call("queryUnreadMessageNumber");
        // Nothing reads the messages between the two queries, so the badge counts both.
        assertEquals(2, new JSONObject(game.await("starUnReadMessage")).getJSONObject("data").getInt("badge"));
    }
}
