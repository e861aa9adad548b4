/*
 * Logs in with each channel twice on one session and compares the two results, covering every
 * sign-in path the class comment lists.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The job "log in with a channel": the channel's sign-in hands its account to the SDK's server login, and the same
 * channel user gets the same account again. Paths: Credential Manager (google), SDK callback (facebook, vk), sign-in
 * screen result (line), browser OAuth (twitter).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginJobTest {

    @Test
    public void eachChannelLogsInToItsOwnAccountAgain() throws Exception {
        GameSession game = GameSession.initialised();
        for (String channel : new String[]{"google", "facebook", "vk", "line", "twitter"}) {
            JSONObject first = login(game, channel);
            // The first login's account must carry this channel's bind at index 0 of bind_infos.
            assertEquals(channel, first.getJSONArray("bind_infos").getJSONObject(0).getString("channel"));
            // The second login must return the same account_id as the first, so one channel user
            // maps to one account.
            assertEquals(first.getLong("account_id"), login(game, channel).getLong("account_id"));
        }
    }

    /**
     * Returns the "data" object of the onStarLoginSuccess payload. Twitter's browser page must be
     * allowed first, or no success arrives. ChannelVerifyJobTest reuses this method.
     */
    static JSONObject login(GameSession game, String channel) throws Exception {
        game.call("requestLogin " + channel);
        if ("twitter".equals(channel)) {
            game.browser("allow");
        }
        return new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data");
    }
}
