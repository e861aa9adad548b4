package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs "Facebook link share" (its result is logged, with debug on) and "share parameters" (the install
 * referrer with the game's server and role).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkJobTest {

    @Test
    public void linkIsPostedOnFacebookAndShareParametersReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.facebook.sdk.ApplicationId", "100200300");
        GameSession game = new GameSession();
        game.call("setUnityGameObjectName GameRoot");
        game.call("requestDebug 1");
        game.call("requestInit 1001 1 false");
        game.await("onInitSuccess");

        game.call("requestCallSDKShare Zoo Come https://zoo.example/app null https://zoo.example/invite null null null");
        ShareLinkContent posted = (ShareLinkContent) ShareDialog.posted.get(ShareDialog.posted.size() - 1);
        assertEquals("https://zoo.example/invite", posted.getContentUrl().toString());
        assertTrue(ShadowLog.getLogsForTag("ElvaTorSDK").stream().anyMatch(l -> l.msg.equals("FaceBook分享onSuccess")));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=zoo"));
        game.call("requestLogin tourist");
        long accountId = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");
        game.call("uploadShareParams s7 r42");
        game.settle();
        JSONObject stored = new JSONObject(game.server().shared(accountId, "utm_source=zoo"));
        assertEquals("s7", stored.getString("server_id"));
        assertEquals("r42", stored.getString("role_id"));
    }
}
