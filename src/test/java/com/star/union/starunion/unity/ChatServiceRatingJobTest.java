/*
 * Opens the chat, waits until the rating button has a click listener, then fills the rating dialog
 * with three stars and a comment and submits it. The check reads the customer record on the
 * server, where the rating sits under service_comment, and confirms the dialog has closed.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat's rating button (the app config's feedback menu button) opens CommentDialog; its stars and comment reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceRatingJobTest {

    @Test
    public void ratingDialogSendsStarsAndComment() throws Exception {
        GameSession game = GameSession.chatOpened();
        // The button shows once the chat's app config (its feedback button) is in.
        FaqJobTest.until(() -> game.top().findViewById(R.id.img_opt).hasOnClickListeners());
        game.tap("img_opt");

        // The dialog the tap opened is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AndRatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText("Slow but kind");
        dialog.findViewById(R.id.btn_submitComment).performClick();
        // Settling before the read gives the submit time to reach the server.
        game.settle();

        JSONObject given = new JSONObject(game.server().chatCustomer("role-1")).getJSONObject("service_comment");
        assertEquals(3, given.getInt("star"));
        assertEquals("Slow but kind", given.getString("content"));
        assertFalse(dialog.isShowing());
    }
}
