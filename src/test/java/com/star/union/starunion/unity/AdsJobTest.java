/*
 * Drives the ad calls through a GameSession and checks, slot by slot, the states the game is told
 * about. Each phase saves the current message count as a mark, makes one call, settles, and then
 * states() reads only the messages after that mark, filtered by gameSlotId. The phases depend on
 * running in order. "requestInitAdSDK" must load the slots first, and each show then expects the
 * slot to load again.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ads job: the configured slots load, each kind plays the code's way and reloads; an unknown slot fails.
 * In the host example's looper mode, where AdControl's first loads run on its own HandlerThread.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.LEGACY)
public class AdsJobTest {

    @Test
    public void slotsLoadPlayAndReload() throws Exception {
        GameSession game = GameSession.initialised();
        // The mark is taken before the call so that the first "loading" state is counted. A mark
        // taken after the call could miss it.
        int mark = game.messages().size();
        game.call("requestInitAdSDK");
        // The await blocks until a reward load-state message comes in, and settle then runs what
        // is still queued. Both slots' sequences are complete before they are compared.
        game.await("onRewardLoadStateChanged");
        game.settle();
        assertEquals(Arrays.asList("loading", "loaded"), states(game, mark, "1001-reward"));
        assertEquals(Arrays.asList("loading", "loaded"), states(game, mark, "1001-interstitial"));

        mark = game.messages().size();
        game.call("showAd 1001-reward");
        game.settle();
        // A reward slot reports the end of play and the user reward before it closes. Its reload
        // ("loading", "loaded") only starts after the close.
        assertEquals(Arrays.asList("play_success", "play_end", "play_user_reward", "play_close", "loading", "loaded"),
                states(game, mark, "1001-reward"));

        mark = game.messages().size();
        game.call("showAd 1001-interstitial");
        game.settle();
        // An interstitial goes straight from play to close, with no end or reward state, and then
        // reloads.
        assertEquals(Arrays.asList("play_success", "play_close", "loading", "loaded"), states(game, mark, "1001-interstitial"));

        mark = game.messages().size();
        game.call("showAd 1001-banner");
        game.settle();
        // A banner shows without any play states and reports only "loaded".
        assertEquals(Arrays.asList("loaded"), states(game, mark, "1001-banner"));

        mark = game.messages().size();
        game.call("showAd 1001-none");
        game.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("config error"));
        // An unknown slot shows the error toast and sends no message at all, so the count stays at
        // the mark.
        assertEquals(mark, game.messages().size());
    }

    /**
     * Collects, in arrival order, the "state" of each message from index from onward that belongs
     * to slot. The JSON is parsed from the first '{', so any text before it is skipped. optString
     * gives "" when gameSlotId is absent, so such messages never match.
     */
    private static List<String> states(GameSession game, int from, String slot) throws Exception {
        List<String> states = new ArrayList<>();
        for (String m : game.messages().subList(from, game.messages().size())) {
            JSONObject data = new JSONObject(m.substring(m.indexOf('{'))).optJSONObject("data");
            if (data != null && slot.equals(data.optString("gameSlotId"))) {
                states.add(data.getString("state"));
            }
        }
        return states;
    }
}
