/*
 * Walks the FAQ screens end to end after init, checking that the customer-service init event
 * reports 20000 first. openFAQ opens the list screen, and tapping rows moves from categories to
 * questions to the details screen. A like tap must then record a vote for this device on the
 * server. The screens load over the network, so every read of a list first waits, by driving the
 * main looper, until rows exist and no loading dialog shows. It then forces a measure and layout
 * so RecyclerView creates row views. Title reads and row taps both go through that path, and
 * FaqSearchJobTest reuses the same helpers.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The job "FAQ": openFAQ lists the stand-in's categories, a category its questions, a question its answer. */
@RunWith(RobolectricTestRunner.class)
public class FaqJobTest {

    @Test
    public void categoriesQuestionsAnswerAndHelpful() throws Exception {
        GameSession game = GameSession.initialised();
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));

        game.call("openFAQ");
        // settle lets the launch finish, so the list activity is on top before its class name is
        // read.
        game.settle();
        assertEquals("FaqListActivity", game.top().getClass().getSimpleName());
        assertEquals(Arrays.asList("Account", "Payment", "Gameplay"), titles(game));

        tapRow(game, "Payment");
        assertEquals(Arrays.asList("My purchase did not arrive", "How do I ask for a refund?"), titles(game));

        tapRow(game, "How do I ask for a refund?");
        assertEquals("FaqDetailsActivity", game.top().getClass().getSimpleName());
        // The answer text arrives after the screen opens, so the wait requires both the text and
        // no loading dialog before the like is tapped.
        until(() -> text(game, "tv_content").startsWith("Refunds are handled by the store") && !loading());

        game.tap("img_like_1");
        String device = (String) game.call("getDeviceID");
        // Reads the server's record for question 22 and expects this device's vote to be 1. The
        // key comes from getDeviceID, so it matches whatever id the SDK sent.
        assertEquals(1, new JSONObject(game.server().chatFaq("22")).getJSONObject("votes").getInt(device));
        assertEquals(View.VISIBLE, view(game, "tv_thankFeedback").getVisibility());
    }

    /** Runs the main looper until the condition holds (the screens load over the network), at most 15 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so a condition that already holds returns at
        // once. Otherwise each round asserts the 15000 ms deadline, idles the main looper and
        // sleeps 50 ms, so a wait that never succeeds ends in an AssertionError after about 15 s.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether a loading dialog is still up over the screen. */
    static boolean loading() {
        // Only the latest dialog is looked at, so an older dialog still showing behind it is not
        // seen. No dialog at all counts as not loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    static View view(GameSession game, String id) {
        // Resolves the id name against the top activity's resources and package on every call, so
        // the lookup follows whichever screen is on top. An unknown name gives id 0, and
        // findViewById then returns null.
        return game.top().findViewById(game.top().getResources().getIdentifier(id, "id", game.top().getPackageName()));
    }

    static String text(GameSession game, String id) {
        return ((TextView) view(game, id)).getText().toString();
    }

    /** The rows the top screen's list shows once loaded, laid out as on a phone. */
    static List<View> rows(GameSession game) throws InterruptedException {
        RecyclerView list = (RecyclerView) view(game, "recyclerView");
        // Waits until an adapter is set, it reports at least one item and no loading dialog is up,
        // so rows are never read from a half-loaded screen.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && !loading());
        // RecyclerView creates its row views during layout, so without this step the adapter would
        // hold items while the list still had no children to read.
        laidOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The list laid out as on a phone, as the device's next frame would do it: rows the code just added get their views. */
    static RecyclerView laidOut(RecyclerView list) {
        // Measures exactly 1080 by 1920 pixels. Only rows that fit in that height become children,
        // so an item further down the list would not be seen by titles or tapRow.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static List<String> titles(GameSession game) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        int id = game.top().getResources().getIdentifier("tv_title", "id", game.top().getPackageName());
        for (View row : rows(game)) {
            TextView title = row.findViewById(id);
            // Rows without a tv_title, such as an empty view, are skipped instead of causing a
            // failure.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static void tapRow(GameSession game, String title) throws InterruptedException {
        // Resolves the tv_title id once, for the screen on top before the list is loaded.
        int id = game.top().getResources().getIdentifier("tv_title", "id", game.top().getPackageName());
        for (View row : rows(game)) {
            TextView t = row.findViewById(id);
            if (t != null && title.equals(t.getText().toString())) {
                // Clicks the first matching row and settles the session, so the next screen is on
                // top before the caller reads it; later matches are never tried.
                row.performClick();
                game.settle();
                return;
            }
        }
        // The failure message lists the titles that were found, which loads and lays out the list
        // a second time.
        throw new AssertionError("no row " + title + " in " + titles(game));
    }
}
