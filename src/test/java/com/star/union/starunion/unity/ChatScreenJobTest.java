/*
 * Drives the chat screen end to end through a GameSession. Once the chat SDK's init reports 20000,
 * updateUserInfo and loginCustomer open the chat, and the test waits for the bottom controls to
 * show. It then checks four things in order: empty input is refused with a toast, typed text is
 * sent and marked SEND_MESSAGE_SUCCESS, an agent message appears as a second row, and reopening
 * the chat rebuilds all three rows. rows reads the list straight from the chat RecyclerView's
 * adapter, so every count is what the screen holds.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.Constants;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.entity.Message;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The chat screen: it opens, sends over the socket (the stand-in's receipt marks the row sent), shows the agent's message and the history. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenJobTest {

    @Test
    public void theChatSendsReceivesAndKeepsItsHistory() throws Exception {
        GameSession game = GameSession.initialised();
        assertEquals(20000, new JSONObject(game.await("starCustomerSdkInit")).getInt("code"));
        game.call("updateUserInfo en 9001 7001 role-1 s1 Keeper info head");
        game.call("loginCustomer 1");
        game.settle();
        // The wait checks isShown as well as the view, so the later taps only run once the
        // controls are visible.
        FaqJobTest.until(() -> game.top().findViewById(R.id.layout_bottom_controls) != null
                && game.top().findViewById(R.id.layout_bottom_controls).isShown());

        // Empty text is not sent (the send button shows only with text; the keyboard's send key): the code asks what to say.
        ((EditText) game.top().findViewById(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        game.settle();
        // Zero rows means the empty send added no row at all, not even one marked failed.
        assertEquals(0, rows(game).size());
        assertEquals(game.top().getString(R.string.star_whatAreYouGoingToSay), ShadowToast.getTextOfLatestToast());

        game.type("editText", "Where is my panda?");
        game.tap("tv_send");
        // Both the count and the status are awaited, since the status becomes SEND_MESSAGE_SUCCESS
        // only when the server's receipt arrives.
        FaqJobTest.until(() -> rows(game).size() == 1 && rows(game).get(0).getMsg_status() == Constants.SEND_MESSAGE_SUCCESS);
        // The first message of the conversation gets seq 1.
        assertEquals(1, rows(game).get(0).getSeq());

        // chatAgentSay returns the agent message's seq, which is 2, following the player's 1.
        assertEquals(2, game.server().chatAgentSay("role-1", "It is on its way"));
        FaqJobTest.until(() -> rows(game).size() == 2);
        assertEquals("It is on its way", rows(game).get(1).getContent());

        // Away from the chat the agent writes again; coming back shows all three, from the database and the server.
        game.back();
        game.server().chatAgentSay("role-1", "It has arrived");
        game.call("loginCustomer 1");
        game.settle();
        FaqJobTest.until(() -> rows(game).size() == 3);
        // Row 0 is the player's own text and row 2 the message written while away, so the reopened
        // list keeps the order the messages were sent in.
        assertEquals("Where is my panda?", rows(game).get(0).getContent());
        assertEquals("It has arrived", rows(game).get(2).getContent());
    }

    @SuppressWarnings("unchecked")
    static List<Message> rows(GameSession game) {
        RecyclerView list = game.top().findViewById(R.id.recyclerView);
        // When the chat screen is not on top the list is null, and an empty list comes back
        // instead of a throw, so polling can start before the screen exists.
        return list == null ? List.of() : ((BaseQuickAdapter<Message, ?>) list.getAdapter()).getData();
    }
}
