/*
 * Logs in as a guest, then calls requestLoginNewAccount and expects a second onStarLoginSuccess
 * whose account_id differs from the guest's.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertNotEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "new account": the device's guest account is covered by a new one. */
@RunWith(RobolectricTestRunner.class)
public class NewAccountJobTest {

    @Test
    public void newAccountCoversTheGuestAccount() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        long guest = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");

        // This await reads the reply to the new-account call, because the guest login's event was
        // already taken by the first await.
        game.call("requestLoginNewAccount");
        long covered = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");
        assertNotEquals(guest, covered);
    }
}
