/*
 * Has the agent send a form, follows its link into PublicWebActivity, drives the page's JavaScript
 * bridge and returns. Back in the chat it rejects the form by its radio button. The agent then
 * sends an automated flow with two options, and the test picks the first. Each result is read from
 * "views" of the server's customer record for role-1, keyed by "c1-" plus the message id that
 * agentSend returned.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.listener.JavaScriptInterface;
import com.elvator.chat.sdk.common.page.PublicWebActivity;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The agent's form: its link opens the form's page (whose bridge hands the page the player's session and closes it),
 * its reject option reaches the stand-in and the row shows it rejected;
 * the agent's automated flow: the option chosen reaches the stand-in and the row marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFormJobTest {
    /**
     * Base of the page addresses the agent sends, and the prefix the opened URL is compared
     * against.
     */
    private static final String PAGES = "https://open-gateway.chat.example/web/chat/";

    @Test
    public void formIsOpenedAndRejectedAndFlowOptionChosen() throws Exception {
        GameSession game = GameSession.chatOpened();
        // The form's content is a JSON string nested inside the message JSON. Its enable_option
        // and option_text set the reject option the row is then expected to show.
        long form = game.agentSend("7", new JSONObject().put("type", "pre_form").put("title", "Refund form")
                .put("url", PAGES + "refund?form=1").put("content", new JSONObject().put("content", "Tell us your order")
                        .put("enable_option", 1).put("option_text", "Not needed").toString()).toString());

        RecyclerView list = game.top().findViewById(R.id.recyclerView);
        // An array slot, so the reject button found inside the wait's lambda is kept for later.
        RadioButton[] reject = new RadioButton[1];
        FaqJobTest.until(() -> FaqJobTest.laidOut(list).getChildCount() > 0
                && (reject[0] = list.getChildAt(0).findViewById(R.id.rb_content_status)) != null && reject[0].isShown());
        // The form is the first row, so its link is tapped there.
        list.getChildAt(0).findViewById(R.id.tv_form).performClick();
        game.settle();
        assertTrue(game.top() instanceof PublicWebActivity);
        // The opened page gets "&source=customer" appended: refund?form=1 becomes
        // refund?form=1&source=customer.
        assertEquals(PAGES + "refund?form=1&source=customer", game.top().getIntent().getStringExtra("url"));
        // The form page reads the player's session through its bridge, and closes itself once sent.
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf((WebView) game.top().findViewById(R.id.webView)).getJavascriptInterface("android");
        // The bridge's account info must carry the same session_id the server holds for role-1.
        assertEquals(new JSONObject(game.server().chatCustomer("role-1")).getString("session_id"),
                new JSONObject(bridge.getAccountInfo()).getString("session_id"));
        bridge.closePage();
        game.settle();
        assertFalse(game.top() instanceof PublicWebActivity);

        reject[0].performClick();
        game.settle();
        JSONObject views = new JSONObject(game.server().chatCustomer("role-1")).getJSONObject("views");
        // After the reject, the server must record status 2 for this form's view.
        assertEquals(2, views.getJSONObject("c1-" + form).getInt("status"));
        assertTrue(reject[0].isChecked());
        // After rejecting, the button stays checked and is disabled.
        assertFalse(reject[0].isEnabled());

        // Each option's key is what the server records for a pick, checked below as "lost".
        JSONArray options = new JSONArray().put(new JSONObject().put("name", "Lost item").put("value", "n-lost").put("key", "lost"))
                .put(new JSONObject().put("name", "Other").put("value", "n-other").put("key", "other"));
        // The flow holds one question, with selector_type 1 and allow_repeat 0. Its message
        // becomes the second row.
        long flow = game.agentSend("19", new JSONObject().put("URL", PAGES + "flow").put("Content", new JSONObject().put("allow_repeat", 0)
                .put("data", new JSONArray().put(new JSONObject().put("desc", "What went wrong?").put("selector_type", 1)
                        .put("output", options))).toString()).toString());
        RecyclerView[] choices = new RecyclerView[1];
        // Waits until the second row lists both choices and the first one is enabled, so the click
        // below counts.
        FaqJobTest.until(() -> FaqJobTest.laidOut(list).getChildCount() > 1
                && (choices[0] = list.getChildAt(1).findViewById(R.id.rv_autoFlow)) != null && choices[0].getChildCount() == 2
                && option(choices[0], 0).isEnabled());
        assertEquals("Lost item", option(choices[0], 0).getText().toString());
        option(choices[0], 0).performClick();
        game.settle();
        views = new JSONObject(game.server().chatCustomer("role-1")).getJSONObject("views");
        // The pick is stored as the option's key, "lost", not as its name or value.
        assertEquals("lost", views.getJSONObject("c1-" + flow).getJSONObject("submit_data").getString("key"));
        FaqJobTest.until(() -> choices[0].getChildAt(0).findViewById(R.id.img_cornerMark).isShown());
        // After one pick, the other option is disabled.
        assertFalse(option(choices[0], 1).isEnabled());
    }

    /**
     * Returns the radio button in child n of the flow's option list, which counts laid-out views
     * only.
     */
    private static RadioButton option(RecyclerView choices, int n) {
        return choices.getChildAt(n).findViewById(R.id.star_item_auto_flow_v1);
    }
}
