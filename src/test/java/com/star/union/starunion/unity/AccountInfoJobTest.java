/*
 * Drives the game session with text commands and blocks on named callbacks. It logs in as a guest
 * and reads the account id from the success payload. It then checks that bind info reports the
 * same account with an empty bind list. After deleting the account and logging in again, it
 * expects a different id.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs "bind info" and "delete account" for the logged-in guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoJobTest {

    @Test
    public void bindInfoIsTheAccountsAndDeleteRemovesIt() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        long accountId = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");

        game.call("requestBindInfo " + accountId);
        JSONObject info = new JSONObject(game.await("loadBindInfo"));
        assertEquals(accountId, info.getJSONObject("data").getLong("account_id"));
        // A fresh guest account has no linked accounts, so bind_infos must be empty.
        assertEquals(0, info.getJSONObject("data").getJSONArray("bind_infos").length());

        game.call("deleteAccount");
        assertEquals(20000, new JSONObject(game.await("deleteAccountResult")).getInt("code"));

        game.call("requestLogin tourist");
        long next = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");
        // A new id shows the delete really removed the account instead of the guest login reusing
        // it.
        assertNotEquals(accountId, next);
    }
}
