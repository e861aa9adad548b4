package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.elvator.sdk.web.activity.StarWebActivity;
import com.seltarix.zoocity.host.GameSession;
import com.star.union.starunion.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The jobs "device level" and "activity page" through the web SDK's gateway, and the community page. */
@RunWith(RobolectricTestRunner.class)
public class WebSdkJobTest {

    @Test
    public void deviceLevelActivityPageAndCommunityOpen() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("getDeviceLevel");
        JSONObject level = new JSONObject(game.await("starDeviceLevelCallback"));
        assertEquals(20000, level.getInt("code"));
        assertTrue(Arrays.asList("low", "medium", "high").contains(level.getString("data")));

        game.call("jumpWeb {\"game_id\":1001,\"language\":\"en\",\"activity_id\":\"7\"}");
        WebView page = game.top().findViewById(R.id.star_webView);
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(game.top() instanceof StarWebActivity);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/web/activity/1001?language=en"));

        game.call("showCommunity 0 0 100 100 https://community.example/board");
        Intent tab = game.opened().get(game.opened().size() - 1);
        assertEquals("https://community.example/board", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }
}
