/*
 * Initialises a session and waits for the chat SDK's init event, requiring the payload's code to
 * be 20000.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "initialise the customer-service chat": requestInit also starts the chat SDK against its gateways. */
@RunWith(RobolectricTestRunner.class)
public class ChatInitJobTest {

    @Test
    public void requestInitReportsTheChatSdkInitialised() throws Exception {
        GameSession game = GameSession.initialised();

        String init = game.await("starCustomerSdkInit");
        // The game's message log is in the failure text, so a missing event shows what did arrive.
        assertNotNull("starCustomerSdkInit reached the game: " + game.messages(), init);
        assertEquals(20000, new JSONObject(init).getInt("code"));
    }
}
