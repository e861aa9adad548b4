/*
 * Follows one agent message of type 19, whose content is a URL, through the chat's web row. The
 * test waits for the row's WebView to load that URL. It then calls the row's JavaScript bridge
 * from other threads and checks three results: getMessageInfo returns the message, closeLoading
 * hides the progress bar, and viewLargerPicture opens NPreViewActivity. Last, a link given to the
 * WebViewClient opens PublicWebActivity.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.activity.NPreViewActivity;
import com.elvator.chat.sdk.common.listener.MsgJavaScriptInterface;
import com.elvator.chat.sdk.common.page.PublicWebActivity;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The agent's web message: the row loads the page, the page's bridge tells it the message, a link tapped in it opens the web screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatWebMessageJobTest {

    @Test
    public void webMessageShowsThePageAndAnswersItsBridge() throws Exception {
        GameSession game = GameSession.chatOpened();
        String page = "https://open-gateway.chat.example/web/chat/news";
        // agentSend returns the seq the bridge must report back; the message id is expected to be
        // c1- followed by that seq.
        long seq = game.agentSend("19", new JSONObject().put("URL", page).toString());

        RecyclerView list = game.top().findViewById(R.id.recyclerView);
        // The one-slot array keeps the WebView found inside the wait lambda, since a lambda cannot
        // assign a local.
        WebView[] web = new WebView[1];
        FaqJobTest.until(() -> FaqJobTest.laidOut(list).getChildCount() > 0 && (web[0] = list.getChildAt(0).findViewById(R.id.webView_msg)) != null
                && shadowOf(web[0]).getLastLoadedUrl() != null);
        assertEquals(page, shadowOf(web[0]).getLastLoadedUrl());

        // The page's script calls its bridge off the main thread, as a WebView does.
        MsgJavaScriptInterface bridge = (MsgJavaScriptInterface) shadowOf(web[0]).getJavascriptInterface("android");
        String[] info = new String[1];
        // Starting a new thread and joining it makes the bridge calls cross threads, while join
        // ensures the test sees info[0] afterwards.
        Thread script = new Thread(() -> {
            info[0] = bridge.getMessageInfo();
            bridge.closeLoading();
        });
        script.start();
        script.join();
        JSONObject message = new JSONObject(info[0]);
        assertEquals(seq, message.getLong("seq"));
        assertEquals("c1-" + seq, message.getString("messageId"));
        // The progress bar is awaited rather than checked at once, because hiding it follows the
        // call made from the script thread.
        FaqJobTest.until(() -> !list.getChildAt(0).findViewById(R.id.progress_bar).isShown());

        // A picture tapped in the page opens the preview on it.
        String picture = "https://open-gateway.chat.example/web/chat/panda.png";
        Thread tap = new Thread(() -> bridge.viewLargerPicture(picture, "c1-" + seq));
        tap.start();
        tap.join();
        game.settle();
        assertTrue(game.top() instanceof NPreViewActivity);
        // The preview receives its pictures as a JSON array in the json extra; the tapped picture
        // is its first entry.
        assertEquals(picture, new JSONArray(game.top().getIntent().getStringExtra("json")).getJSONObject(0).getString("imgPath"));
        game.back();

        String link = "https://open-gateway.chat.example/web/chat/details";
        // A hand-built main-frame request with a gesture plays a tap on a link in the page; the
        // new screen gets the link as its url extra.
        web[0].getWebViewClient().shouldOverrideUrlLoading(web[0], new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        game.settle();
        assertTrue(game.top() instanceof PublicWebActivity);
        assertEquals(link, game.top().getIntent().getStringExtra("url"));
    }
}
