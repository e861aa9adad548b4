/*
 * Walks the FAQ search screen. It waits for a successful init, opens the FAQ, moves to the search
 * screen, then types keywords and taps the search button. Results are read back through the
 * FaqJobTest helpers titles, rows and view.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.R;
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
        // Code 20000 marks a successful init, and waiting for it lets the FAQ data load before
        // openFAQ.
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));
        game.call("openFAQ");
        game.settle();
        game.tap("view_search");
        // The class is checked by its simple name only.
        assertEquals("FaqSearchActivity", game.top().getClass().getSimpleName());

        game.type("edt_search", "refund");
        game.tap("rb_faqSearch");
        assertEquals(Collections.singletonList("How do I ask for a refund?"), FaqJobTest.titles(game));

        // A keyword with a regex character is matched and highlighted as typed.
        game.type("edt_search", "refund?");
        game.tap("rb_faqSearch");
        Spanned title = (Spanned) ((TextView) FaqJobTest.rows(game).get(0).findViewById(R.id.tv_title)).getText();
        // The first foreground-colour span marks the match. Its bounds cover exactly "refund?", so
        // the '?' is taken as a literal character and not as a pattern that makes the "d"
        // optional.
        ForegroundColorSpan highlight = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("refund?", title.subSequence(title.getSpanStart(highlight), title.getSpanEnd(highlight)).toString());

        game.type("edt_search", "zebra");
        game.tap("rb_faqSearch");
        assertTrue(FaqJobTest.titles(game).isEmpty());
        // A search with no hits leaves the list empty and the adapter holding its empty view.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) FaqJobTest.view(game, "recyclerView")).getAdapter()).hasEmptyView());
    }
}
