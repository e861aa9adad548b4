/*
 * Sends one message as the player, waits until it is sent, then runs two pop-up actions on it
 * through action. Copy is checked on the clipboard and withdraw on the row. The message is the
 * only row, so action's long press on the first row always targets it.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.Constants;
import com.elvator.chat.sdk.R;
import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** A long press on one's own message: copy puts its text on the clipboard; withdraw goes to the stand-in and the row turns withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageActionsJobTest {

    @Test
    public void ownMessageIsCopiedAndWithdrawn() throws Exception {
        GameSession game = GameSession.chatOpened();
        game.type("editText", "Wrong panda");
        game.tap("tv_send");
        // Requiring exactly one row keeps the first position on this message.
        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).size() == 1
                && ChatScreenJobTest.rows(game).get(0).getMsg_status() == Constants.SEND_MESSAGE_SUCCESS);

        action(game, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) game.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Wrong panda", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        action(game, R.id.tv_withdraw);
        // The withdraw has taken effect once the row's message type becomes 16.
        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).get(0).getMsg_type() == 16);
    }

    /** Long-presses the first row and taps the action in the pop-up it shows. */
    private static void action(GameSession game, int id) throws InterruptedException {
        RecyclerView list = game.top().findViewById(R.id.recyclerView);
        FaqJobTest.until(() -> FaqJobTest.laidOut(list).getChildCount() > 0);
        // The long press on the row is what brings up the action pop-up.
        list.getChildAt(0).performLongClick();
        // The pop-up shows 100 ms after the press.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow[] pop = new PopupWindow[1];
        // Takes the application's latest pop-up window and waits until it is showing.
        FaqJobTest.until(() -> (pop[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing());
        // The action button is looked up in the pop-up's content view, not in the activity.
        View button = pop[0].getContentView().findViewById(id);
        button.performClick();
        // Settling after the tap lets the action finish before the caller checks its result.
        game.settle();
    }
}
