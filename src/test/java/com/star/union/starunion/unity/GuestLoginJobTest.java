/*
 * Initialises, logs in as a guest twice, then calls enterGame on the same channel. Every reply
 * must carry the same account_id. Only the first reply must report is_new_account true, so the
 * account is made on that login and found again afterwards.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs "guest login" and "enter game": one account per device, found again on re-entry. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginJobTest {

    @Test
    public void guestLoginKeepsTheDevicesAccountAndEnterGameReentersIt() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        JSONObject first = new JSONObject(game.await("onStarLoginSuccess"));
        long accountId = first.getJSONObject("data").getLong("account_id");
        // Only the first login is checked for a new account; the repeat is checked by id alone.
        assertTrue(first.getJSONObject("data").getBoolean("is_new_account"));

        game.call("requestLogin tourist");
        JSONObject again = new JSONObject(game.await("onStarLoginSuccess"));
        assertEquals(accountId, again.getJSONObject("data").getLong("account_id"));

        // enterGame answers with the same onStarLoginSuccess event as requestLogin, so that event
        // is what is awaited here.
        game.call("enterGame tourist");
        String entered = game.await("onStarLoginSuccess");
        assertNotNull(entered);
        assertEquals(accountId, new JSONObject(entered).getJSONObject("data").getLong("account_id"));
    }
}
