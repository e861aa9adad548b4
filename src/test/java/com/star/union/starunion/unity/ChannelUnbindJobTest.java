/*
 * For each channel in turn, binds it to the guest account, unbinds it, and checks the account left
 * behind and the bind query.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "unbind a channel": a fresh sign-in of the bound user takes the bind off the guest account. */
@RunWith(RobolectricTestRunner.class)
public class ChannelUnbindJobTest {

    @Test
    public void unbindTakesTheChannelOff() throws Exception {
        GameSession game = ChannelBindJobTest.guest();
        for (String channel : ChannelBindJobTest.CHANNELS) {
            ChannelBindJobTest.bind(game, channel);
            game.call("requestUnBind " + channel);
            if ("twitter".equals(channel)) {
                // Unbinding twitter signs in again through the browser, and that page must be
                // allowed.
                game.browser("allow");
            }
            JSONObject left = new JSONObject(game.await("unbindStarSuccess")).getJSONObject("data");
            // Each pass binds only one channel and unbinds it before the next, so the returned
            // account holds zero binds every time.
            assertEquals(0, left.getJSONArray("bind_infos").length());
            assertFalse((Boolean) game.call("requestIsBind " + channel));
        }
    }
}
