/*
 * Logs in with each channel and keeps the account_id it got. It then asks to verify the same
 * channel and expects verifyResult to name that same account.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "verify account": a fresh sign-in of the channel is checked against the account it belongs to. */
@RunWith(RobolectricTestRunner.class)
public class ChannelVerifyJobTest {

    @Test
    public void verifyNamesTheChannelUsersAccount() throws Exception {
        GameSession game = GameSession.initialised();
        for (String channel : new String[]{"google", "facebook", "vk", "line", "twitter"}) {
            long account = ChannelLoginJobTest.login(game, channel).getLong("account_id");
            // The login just before makes this channel user the one whose account is expected.
            game.call("verifyAccount " + channel);
            if ("twitter".equals(channel)) {
                // Twitter's fresh sign-in waits on its browser page until it is allowed.
                game.browser("allow");
            }
            JSONObject verified = new JSONObject(game.await("verifyResult"));
            assertEquals(channel, account, verified.getJSONObject("data").getLong("account_id"));
        }
    }
}
