/*
 * Opens the chat and waits for the two-button menu. It clicks the first button (a topic) and then
 * the second ("talk to a person"), and checks both the robot's offer on screen and the server's
 * robot record for role-1.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chat's menu buttons: a click reaches the stand-in (a topic makes the robot offer its questions); "talk to a person" hands the chat over. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuJobTest {

    @Test
    public void menuClicksAndTransferToAPerson() throws Exception {
        GameSession game = GameSession.chatOpened();
        RecyclerView menu = game.top().findViewById(R.id.rv_btnMenu);
        // Both buttons must be shown and laid out before any click.
        FaqJobTest.until(() -> menu.isShown() && FaqJobTest.laidOut(menu).getChildCount() == 2);
        assertEquals("Payment help", buttons(menu).get(0).getName());

        // A topic button: the click is reported and the robot offers that category's two questions.
        menu.getChildAt(0).performClick();
        // row(game, -1) is the last chat row, where the robot's offer for the topic appears.
        RecyclerView choices = ChatRobotJobTest.row(game, -1).findViewById(R.id.rv_robot);
        FaqJobTest.until(() -> FaqJobTest.laidOut(choices).getChildCount() == 2);

        // "Talk to a person": the click and the hand-over reach the stand-in; the reloaded menu leaves that button out.
        menu.getChildAt(1).performClick();
        // The menu reloaded after the hand-over leaves one button in the adapter's data.
        FaqJobTest.until(() -> buttons(menu).size() == 1);
        JSONObject robot = ChatRobotJobTest.robot(game);
        // Both clicks must be recorded, in click order, as [2,3].
        assertEquals("[2,3]", robot.getJSONArray("menu_clicks").toString());
        assertTrue(robot.getBoolean("human"));
    }

    /**
     * An unchecked cast: the menu's adapter is taken to be a BaseQuickAdapter of
     * CustomerBtnMenuBean, and its data list is the set of buttons.
     */
    @SuppressWarnings("unchecked")
    private static List<CustomerBtnMenuBean> buttons(RecyclerView menu) {
        return ((BaseQuickAdapter<CustomerBtnMenuBean, ?>) menu.getAdapter()).getData();
    }
}
