/*
 * Initialises a fresh session the way the game does, naming the Unity object first. It then checks
 * the reply that reaches the game and the device values that the bridge reports back.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "initialise the SDK", from the start, as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    @Test
    public void initReachesTheGameAndDeviceValuesAreTheDevices() throws Exception {
        GameSession game = new GameSession();
        game.call("setUnityGameObjectName GameRoot");
        game.call("requestDebug 1");
        game.call("requestInit 1001 1 false");

        String init = game.await("onInitSuccess");
        assertNotNull("onInitSuccess reached UnitySendMessage", init);
        assertEquals(20000, new JSONObject(init).getInt("code"));
        // The first message sent to the game must be addressed to the object named by
        // setUnityGameObjectName, with StarNativeBack as its method.
        assertTrue(game.messages().get(0).startsWith("GameRoot StarNativeBack "));

        String deviceId = (String) game.call("getDeviceID");
        // The id must be 32 characters long and must be the same on a second call in the same
        // session.
        assertEquals(32, deviceId.length());
        assertEquals(deviceId, game.call("getDeviceID"));
        assertEquals(Build.MODEL, game.call("requestDeviceModel"));
        assertEquals(Build.MANUFACTURER, game.call("requestDeviceManuf"));
        assertEquals("en", game.call("requestDeviceLanguage"));
    }
}
