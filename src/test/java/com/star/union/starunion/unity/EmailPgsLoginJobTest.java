/*
 * Drives one email login with Play Games turned on, from a fresh session. It puts a Google client
 * id into the app's manifest metadata, initialises with the Play Games flag true, then logs in
 * twice with the same address and password. The second login must return the first login's
 * account_id. The SDK's log under its tag must show a request to the gateway's email mapping path.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The job "login by email" with Play Games on: ThirdEmail, then ThirdGPG's switch, then the gateway's email mapping. */
@RunWith(RobolectricTestRunner.class)
public class EmailPgsLoginJobTest {

    @Test
    public void anEmailRegistersAndLogsInAgainThroughThePgsSwitch() throws Exception {
        // The game's build names its Google client id; Play Games (the stand-in) has the player signed in.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Writes the client id into the package's metadata before GameSession is created, so the
        // value is already in place when init runs.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("com.elvator.sdk.google_CLIENT_ID", "zoocity.apps.example");
        GameSession game = new GameSession();
        game.call("setUnityGameObjectName GameRoot");
        game.call("requestDebug 1");
        game.call("requestInit 1001 1 true");
        game.await("onInitSuccess");

        game.call("requestEmailLogin pgs@b.example secret");
        long accountId = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");
        // The repeat login uses the same credentials, so it goes down the path for an address that
        // already exists; the account id from the first reply is the expected value.
        game.call("requestEmailLogin pgs@b.example secret");
        assertEquals(accountId, new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id"));
        // Passes if any log entry under the tag contains the mapping path. It shows the request
        // was made, not what the gateway answered.
        assertTrue(ShadowLog.getLogsForTag("ElvaTorSDK").stream().anyMatch(l -> l.msg.contains("sdk-gateway/app/account/mapping/email/channel")));
    }
}
