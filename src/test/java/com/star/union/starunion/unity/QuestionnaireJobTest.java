/*
 * Checks the bridge's two web screens. requestOpenWebView opens nothing before a questionnaire is
 * loaded, and after loadQuestionData it opens QuestionActivity on the link the server returned.
 * Each screen's JavaScript interface is then called directly, as its page would call it. Each
 * close must send its event to the game and finish the screen.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.seltarix.zoocity.host.GameSession;
import com.star.union.starunion.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The jobs "questionnaire" and "real-name check": the bridge's own web pages and their JS close calls. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireJobTest {

    @Test
    public void questionnaireAndRealNamePagesOpenAndTheirCloseReachesTheGame() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestOpenWebView");
        // With no questionnaire data yet, requestOpenWebView leaves the main activity on top.
        assertSame(game.main(), game.top());

        game.call("loadQuestionData {\"sdk_questionnaire_id\":\"5\"}");
        JSONObject reply = new JSONObject(new JSONObject(game.await("loadQuestionDataForResult")).getString("data"));
        // The reply's data is a string holding JSON whose own data object carries the link.
        String link = reply.getJSONObject("data").getString("link");
        game.call("requestOpenWebView");
        QuestionActivity screen = (QuestionActivity) game.top();
        WebView page = screen.findViewById(R.id.star_web_question);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // The title must include the questionnaire id 5 from the request.
        assertEquals("Questionnaire 5", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        // Fetches the page itself to check it calls android.close(), matching the name under which
        // the interface is registered.
        assertTrue(new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("android.close()"));

        ((QuestionActivity.AndroidToJs) shadowOf(page).getJavascriptInterface("android")).close();
        // The close must send finishExamine with the questionnaire id as its data and finish the
        // screen.
        assertEquals("5", new JSONObject(game.await("finishExamine")).getString("data"));
        assertTrue(screen.isFinishing());

        // startAuthRealName must load the given address unchanged.
        game.call("startAuthRealName https://realname.example/check?account=1");
        AuthRealNameActivity check = (AuthRealNameActivity) game.top();
        page = check.findViewById(R.id.star_webView_auth_real_name);
        assertEquals("https://realname.example/check?account=1", shadowOf(page).getLastLoadedUrl());

        ((AuthRealNameActivity.JavaScriptInterface) shadowOf(page).getJavascriptInterface("webkit")).gmoCloseScreen();
        // The real-name interface is registered as webkit, and gmoCloseScreen must send
        // closeAuthRealName with code 20000 and finish the screen.
        assertEquals(20000, new JSONObject(game.await("closeAuthRealName")).getInt("code"));
        assertTrue(check.isFinishing());
    }
}
