/*
 * Logs a guest in, binds every channel in CHANNELS to that one account through bind, then asks the
 * SDK whether each is bound, both by the generic requestIsBind query and by four channel-specific
 * queries. guest and bind are shared with ChannelUnbindJobTest, which calls them in the same
 * order: guest first, then bind.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "bind a channel" on the guest account, and the bind queries after it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBindJobTest {
    /**
     * Shared with ChannelUnbindJobTest, so a channel added here is bound and unbound there too.
     */
    static final String[] CHANNELS = {"google", "facebook", "vk", "gpg", "line", "twitter"};

    @Test
    public void everyChannelBindsToTheGuestAccount() throws Exception {
        GameSession game = guest();
        for (String channel : CHANNELS) {
            bind(game, channel);
            assertEquals(true, game.call("requestIsBind " + channel));
        }
        // These queries run after the loop, when all six channels are already bound.
        for (String query : new String[]{"requestIsBindVK", "requestIsBindFaceBook", "requestIsBindGoogle", "requestIsBindGPG"}) {
            assertEquals(query, true, game.call(query));
        }
    }

    static GameSession guest() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        game.await("onStarLoginSuccess");
        return game;
    }

    static void bind(GameSession game, String channel) throws Exception {
        game.call("requestBind " + channel);
        if ("twitter".equals(channel)) {
            // Twitter signs in through the browser, so its OAuth page must be answered before any
            // bind result can arrive.
            game.browser("allow");
        }
        String bound = game.await("onStarBindSuccess");
        // For channel vk the payload must contain "channel":"vk". A null payload fails too, and
        // the failure text then carries the message log.
        assertTrue(channel + ": " + game.messages(), bound != null && bound.contains("\"channel\":\"" + channel + "\""));
    }
}
