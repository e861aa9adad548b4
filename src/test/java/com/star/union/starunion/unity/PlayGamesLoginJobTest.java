/*
 * Initialises with Play Games on and logs in through the login helper. The helper runs one call,
 * reads the onStarLoginSuccess data and checks the channel of its first bind_infos entry. Guest
 * logins must return the same gpg account each time, and a vk login must return its own stable
 * account. requestLoginNewAccount must return a gpg account different from the first.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The job "log in" with Play Games on (requestInit ... true): the guest is the Play Games player's mapped account
 * (type 7), a channel login switches through the gateway's channel mapping (type 8), a new account covers the
 * player's mapping (type 9).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesLoginJobTest {

    @Test
    public void playerAndChannelsLogInThroughTheMappings() throws Exception {
        GameSession game = new GameSession();
        game.call("setUnityGameObjectName GameRoot");
        // The last argument true turns Play Games on; unlike the email test, no requestDebug call
        // is made here.
        game.call("requestInit 1001 1 true");
        game.await("onInitSuccess");

        JSONObject player = login(game, "requestLogin tourist", "gpg");
        assertEquals(player.getLong("account_id"), login(game, "requestLogin tourist", "gpg").getLong("account_id"));
        // requestIsBindGPG returns a Boolean, compared with true after the two guest logins.
        assertEquals(true, game.call("requestIsBindGPG"));

        long vk = login(game, "requestLogin vk", "vk").getLong("account_id");
        assertEquals(vk, login(game, "requestLogin vk", "vk").getLong("account_id"));
        // The vk account must differ from the player's account, so the channel login switched
        // accounts rather than binding to the player's.
        assertNotEquals(player.getLong("account_id"), vk);

        JSONObject fresh = login(game, "requestLoginNewAccount", "gpg");
        assertNotEquals(player.getLong("account_id"), fresh.getLong("account_id"));
    }

    private static JSONObject login(GameSession game, String call, String channel) throws Exception {
        game.call(call);
        JSONObject data = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data");
        // Only the first bind_infos entry is checked, so an account bound to more channels passes
        // as long as that entry's channel matches.
        assertEquals(channel, data.getJSONArray("bind_infos").getJSONObject(0).getString("channel"));
        return data;
    }
}
