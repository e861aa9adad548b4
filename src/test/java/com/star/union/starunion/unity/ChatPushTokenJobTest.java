/*
 * Sets the player's user info with role id role-1 and asks for the Firebase token. It then checks
 * that the server's customer for role-1 holds that token under the device ID.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "push token": the game's Firebase token reaches the chat's stand-in for the player's device. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTokenJobTest {

    @Test
    public void firebaseTokenIsStoredForThePlayer() throws Exception {
        GameSession game = GameSession.initialised();
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));
        // The fourth value, role-1, is the role whose customer record is read below.
        game.call("updateUserInfo en 9001 7001 role-1 s1 Keeper info head");

        game.call("getFireBaseToken");
        String token = new JSONObject(game.await("fireBaseToken")).getString("data");
        // Settling lets the token's upload finish before the server is read.
        game.settle();

        JSONObject customer = new JSONObject(game.server().chatCustomer("role-1"));
        assertEquals(token, customer.getJSONObject("push_tokens").getString((String) game.call("getDeviceID")));
    }
}
