/*
 * Runs the email account life cycle on a tourist account. It asks for codes, trades a verified
 * code for a token, binds the address with the password first and checks both bind statuses. It
 * then changes the password to second using the token, and a second session logs in by email and
 * unbinds the address. Each bind or unbind step takes a fresh code, read from the server's mailbox
 * with mail.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The email jobs after a guest login: codes, binding the email, status checks, password, login by email, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountJobTest {

    @Test
    public void theGuestBindsAnEmailChangesItsPasswordLogsInByItAfterAFreshStartAndUnbindsIt() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        long accountId = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");

        ((StarUnityActivity) game.main()).getEmailCode("", "1");
        assertEquals(40002, new JSONObject(game.await("getEmailCode")).getInt("code"));
        game.call("getEmailCode a@b.example 1");
        assertEquals(20000, new JSONObject(game.await("getEmailCode")).getInt("code"));
        game.call("verifyEmailCode a@b.example wrong");
        // A wrong code is answered with 40006, and no token comes back.
        assertEquals(40006, new JSONObject(game.await("verifyEmailCode")).getInt("code"));
        // mail returns the code the server sent to that address.
        game.call("verifyEmailCode a@b.example " + game.server().mail("a@b.example"));
        JSONObject verified = new JSONObject(game.await("verifyEmailCode"));
        assertEquals(20000, verified.getInt("code"));
        String token = verified.getString("data");

        // The bind takes its own code, so a new one is requested and read before bindEmail.
        game.call("getEmailCode a@b.example 1");
        game.await("getEmailCode");
        game.call("bindEmail " + accountId + " a@b.example first " + game.server().mail("a@b.example"));
        JSONObject bound = new JSONObject(game.await("onStarBindSuccess"));
        assertEquals("a@b.example", bound.getJSONObject("data").getJSONArray("bind_infos").getJSONObject(0).getString("email"));
        game.call("checkBindEmailStatus " + accountId);
        // Status 1 comes back whether the check is made by account id or by email.
        assertEquals(1, new JSONObject(game.await("checkBindStatus")).getInt("status"));
        game.call("checkBindAccountStatus a@b.example");
        assertEquals(1, new JSONObject(game.await("checkBindAccountStatus")).getInt("status"));

        // The password changes with the token the verified code was traded for.
        game.call("requestUpdatePwd " + token + " second");
        assertEquals(20000, new JSONObject(game.await("updatePwdResult")).getInt("code"));

        // A fresh start of the game (this process keeps the SDK initialised, so no second onInitSuccess).
        GameSession again = new GameSession();
        again.call("setUnityGameObjectName GameRoot");
        again.call("requestInit 1001 1 false");
        again.call("requestEmailLogin a@b.example first");
        // The old password now fails; any code other than 20000 counts as a failure.
        assertNotEquals(20000, new JSONObject(again.await("onStarLoginFailed")).getInt("code"));
        again.call("requestEmailLogin a@b.example second");
        // The email login returns the tourist's account id, which shows the bind attached the
        // email to that account.
        assertEquals(accountId, new JSONObject(again.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id"));

        again.call("getEmailCode a@b.example 1");
        again.await("getEmailCode");
        again.call("unBindEmail " + again.server().mail("a@b.example"));
        // After unbinding, bind_infos is empty.
        assertEquals(0, new JSONObject(again.await("unbindStarSuccess")).getJSONObject("data").getJSONArray("bind_infos").length());
    }
}
