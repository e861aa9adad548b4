/*
 * Calls updateUserInfo once the chat SDK has initialised with 20000. It then reads the customer
 * record the server keeps under the role id and checks that each argument landed in its field.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "update the chat's user info": the player's account and role reach the chat's stand-in as its customer. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserInfoJobTest {

    @Test
    public void userInfoBecomesTheChatCustomer() throws Exception {
        GameSession game = GameSession.initialised();
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));

        // The space-separated arguments map by position: 9001 to sdk_account_id, 7001 to
        // cp_account_id, role-1 to the record's key, s1 to service_id and Keeper to name.
        game.call("updateUserInfo en 9001 7001 role-1 s1 Keeper info head");
        game.settle();

        String stored = game.server().chatCustomer("role-1");
        assertNotNull(stored);
        JSONObject customer = new JSONObject(stored);
        assertEquals("gamer", customer.getString("type"));
        assertEquals("9001", customer.getString("sdk_account_id"));
        assertEquals("7001", customer.getString("cp_account_id"));
        assertEquals("s1", customer.getString("service_id"));
        assertEquals("Keeper", customer.getString("name"));
        // app_code is not one of the arguments; it comes from the app's package name.
        assertEquals(game.main().getPackageName(), customer.getString("app_code"));
    }
}
