/*
 * Opens the FAQ after init and taps the search entry to reach the search screen. Each search is
 * run by typing a word into edt_search and tapping rb_faqSearch. Results are read with
 * FaqJobTest's helpers, so every check waits for the list to load before it reads titles.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The job "FAQ search": a word shows the stand-in's questions that hold it, a word that none holds the empty view. */
@RunWith(RobolectricTestRunner.class)
public class FaqSearchJobTest {

    @Test
    public void searchFindsTheQuestionsHoldingTheWord() throws Exception {
        GameSession game = GameSession.initialised();
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));
        game.call("openFAQ");
        game.settle();
        // view_search is tapped on the FAQ list screen, so openFAQ must have settled first.
        game.tap("view_search");
        assertEquals("FaqSearchActivity", game.top().getClass().getSimpleName());

        game.type("edt_search", "refund");
        game.tap("rb_faqSearch");
        assertEquals(Collections.singletonList("How do I ask for a refund?"), FaqJobTest.titles(game));

        game.type("edt_search", "zebra");
        game.tap("rb_faqSearch");
        // A word with no match leaves no row with a tv_title, so titles comes back empty. The
        // adapter cast then checks that an empty view is set, rather than the list simply showing
        // nothing.
        assertTrue(FaqJobTest.titles(game).isEmpty());
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) FaqJobTest.view(game, "recyclerView")).getAdapter()).hasEmptyView());
    }
}
