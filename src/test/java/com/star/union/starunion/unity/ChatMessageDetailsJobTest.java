/*
 * The player sends a message and the agent replies, quoting it. A long press on the reply's
 * content opens a pop-up whose tv_lookOriginal button shows a dialog, and the dialog's reply text
 * must equal the player's message.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvator.chat.sdk.R;
import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A long press on the agent's reply to one's message: its details show the message it quotes. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDetailsJobTest {

    @Test
    public void detailsShowTheQuotedMessage() throws Exception {
        GameSession game = GameSession.chatOpened();
        game.type("editText", "Where is my panda?");
        game.tap("tv_send");
        // The agent replies only once the player's message holds seq 1, the number after the colon
        // in the reply's first argument.
        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).size() == 1 && ChatScreenJobTest.rows(game).get(0).getSeq() == 1);
        game.agentSend("3:1", "It is in the garden");

        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).size() == 2);
        // The reply is the second row, index 1. The long press goes to its content layout.
        FaqJobTest.rows(game).get(1).findViewById(R.id.layout_root_content).performLongClick();
        // The pop-up shows 100 ms after the press.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow[] pop = new PopupWindow[1];
        FaqJobTest.until(() -> (pop[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing());
        pop[0].getContentView().findViewById(R.id.tv_lookOriginal).performClick();
        game.settle();

        Dialog[] details = new Dialog[1];
        // The dialog is accepted only once it is showing and holds tv_reply_content, so the text
        // read below is there.
        FaqJobTest.until(() -> (details[0] = ShadowDialog.getLatestDialog()) != null && details[0].isShowing()
                && details[0].findViewById(R.id.tv_reply_content) != null);
        assertEquals("Where is my panda?", ((TextView) details[0].findViewById(R.id.tv_reply_content)).getText().toString());
    }
}
