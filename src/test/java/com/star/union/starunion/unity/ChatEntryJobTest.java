/*
 * Waits for the chat SDK's init event, then jumps to three entries in turn and checks the class of
 * the top activity after each. Back is pressed between jumps, so each check sees only the screen
 * that the last jump opened.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "jump to an entry": GameFAQ opens the FAQ, Online the chat, an entry code what the stand-in's entry names. */
@RunWith(RobolectricTestRunner.class)
public class ChatEntryJobTest {

    @Test
    public void entriesOpenWhatTheyName() throws Exception {
        GameSession game = GameSession.initialised();
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));

        game.call("jumpToEntry GameFAQ");
        game.settle();
        assertEquals("FaqListActivity", game.top().getClass().getSimpleName());
        game.back();

        game.call("jumpToEntry faq_refund");
        game.settle();
        assertEquals("FaqDetailsActivity", game.top().getClass().getSimpleName());
        // The detail's content fills in later, so the wait ends once tv_content starts with the
        // refund text of the faq_refund entry.
        FaqJobTest.until(() -> FaqJobTest.text(game, "tv_content").startsWith("Refunds are handled by the store"));
        game.back();

        game.call("jumpToEntry Online");
        game.settle();
        assertEquals("NewChatActivity", game.top().getClass().getSimpleName());
    }
}
