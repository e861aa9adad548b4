/*
 * Opens the chat and has the robot send three kinds of offer, checking that each lists six
 * choices. It then picks from the node offer, likes the robot's answer, and finally clicks a
 * question in a list offer. Every outcome is checked on the rows on screen and in the "robot"
 * object of the server's customer record for role-1, read through robot. row is shared with
 * ChatMenuJobTest.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The robot's rows: its choices show, a pick (node) or a click (list) reaches the stand-in, and a like on its answer is kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChatRobotJobTest {

    @Test
    public void robotRowsPicksAndLikes() throws Exception {
        GameSession game = GameSession.chatOpened();
        FaqJobTest.until(() -> game.top().findViewById(R.id.layout_bottom_controls) != null
                && game.top().findViewById(R.id.layout_bottom_controls).isShown());

        // Each kind of the robot's offer shows the FAQ's six questions as choices.
        for (String kind : new String[]{"guess", "ai_guess", "node"}) {
            // Each kind adds one row, the last one, whose choice list is then read.
            game.robot(kind, "Which of these?");
            RecyclerView choices = row(game, -1).findViewById(R.id.rv_robot);
            FaqJobTest.until(() -> choices.getChildCount() == 6);
            // The third choice, at index 2, is the question numbered 3.
            assertEquals("3.My purchase did not arrive", ((TextView) choices.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        }
        // A pick on the node row goes out as the player's message; the robot answers it with a likeable answer.
        ((RecyclerView) row(game, -1).findViewById(R.id.rv_robot)).getChildAt(2).performClick();
        // Three offer rows, the player's pick and the robot's answer make five.
        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).size() == 5);
        JSONObject robot = robot(game);
        // The server records the pick under node_id 21.
        assertEquals(21, robot.getJSONArray("picks").getJSONObject(0).getInt("node_id"));
        View like = row(game, -1).findViewById(R.id.img_like);
        // The answer's like button must become enabled before it can be clicked.
        FaqJobTest.until(like::isEnabled);
        like.performClick();
        // The like has been taken once the button disables itself.
        FaqJobTest.until(() -> !like.isEnabled());
        // The answer is row index 4, the last of five, and its message id keys the like on the
        // server.
        String answered = ChatScreenJobTest.rows(game).get(4).getMessage_id();
        JSONObject liked = robot(game).getJSONObject("likes").getJSONObject(answered);
        assertEquals(1, liked.getInt("type"));
        assertEquals(21, liked.getInt("node_id"));
        // After a like, img_stepOn is disabled as well.
        assertFalse(row(game, -1).findViewById(R.id.img_stepOn).isEnabled());

        // A click on the list row's question is reported with its values; the robot answers it too.
        game.robot("list", "Popular questions");
        RecyclerView rows = row(game, -1).findViewById(R.id.rv_robot);
        FaqJobTest.until(() -> rows.getChildCount() == 6);
        rows.getChildAt(3).performClick();
        // The list offer made six rows, and one more after the click makes seven; the list row
        // itself is index 5.
        FaqJobTest.until(() -> ChatScreenJobTest.rows(game).size() == 7);
        JSONObject click = robot(game).getJSONArray("clicks").getJSONObject(0);
        assertEquals(22, click.getInt("data_id"));
        // The click is reported with the list row's message id, not the answer's.
        assertEquals(ChatScreenJobTest.rows(game).get(5).getMessage_id(), click.getString("msg_id"));
        assertEquals("How do I ask for a refund?", click.getString("text"));
    }

    /** The row on screen for the chat's message at this index (from the end when negative). */
    static View row(GameSession game, int index) throws InterruptedException {
        RecyclerView list = game.top().findViewById(R.id.recyclerView);
        int[] at = new int[1];
        // The index is recomputed on each check because the row count grows while waiting: with 5
        // rows, -1 resolves to 4. A negative result keeps the wait going.
        FaqJobTest.until(() -> (at[0] = index < 0 ? ChatScreenJobTest.rows(game).size() + index : index) >= 0
                && FaqJobTest.laidOut(list).findViewHolderForAdapterPosition(at[0]) != null);
        // The wait already found this holder non-null, so itemView is read directly.
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /**
     * The server's robot record for role-1, holding picks, clicks, likes, menu_clicks and human.
     */
    static JSONObject robot(GameSession game) throws Exception {
        return new JSONObject(game.server().chatCustomer("role-1")).getJSONObject("robot");
    }
}
