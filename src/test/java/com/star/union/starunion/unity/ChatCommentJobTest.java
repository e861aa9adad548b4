/*
 * Opens the chat, calls game.invite, and waits until the last row of the list shows a comment card
 * with its submit button. It fills both ratings and the text through the card's views, submits,
 * and reads the stored comment back from the server's customer record for role-1.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's comment card: sent only with both ratings given; the stars and comment reach the stand-in, and the card shows them as given. */
@RunWith(RobolectricTestRunner.class)
public class ChatCommentJobTest {

    @Test
    public void ratingWithCommentReachesTheStandIn() throws Exception {
        GameSession game = GameSession.chatOpened();
        game.invite();

        RecyclerView list = game.top().findViewById(R.id.recyclerView);
        // A single-element array, because the lambda below may capture only effectively final
        // locals. It carries the found button out of the wait.
        View[] card = new View[1];
        // The wait also requires the button to be shown, so a row without a visible card does not
        // pass.
        FaqJobTest.until(() -> FaqJobTest.laidOut(list).getChildCount() > 0
                && (card[0] = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btn_submitComment)) != null
                && card[0].isShown());
        View row = list.getChildAt(list.getChildCount() - 1);
        ((AndRatingBar) row.findViewById(R.id.ratingBar)).setRating(4);
        // Both ratings are required: with the game's left empty the card cannot be sent.
        assertFalse(card[0].isEnabled());
        ((AndRatingBar) row.findViewById(R.id.ratingBar_game)).setRating(5);
        // Giving the game rating as well is what turns sending on.
        assertTrue(card[0].isEnabled());
        ((EditText) row.findViewById(R.id.edit_comment)).setText("Quick help");
        card[0].performClick();
        game.settle();

        // The comment is stored under key "1" of the customer's comments.
        JSONObject given = new JSONObject(game.server().chatCustomer("role-1")).getJSONObject("comments").getJSONObject("1");
        assertEquals(4, given.getInt("star"));
        assertEquals(5, given.getInt("game_star"));
        assertEquals("Quick help", given.getString("content"));
        // Once sent, the submit button is no longer shown.
        assertFalse(card[0].isShown());
    }
}
