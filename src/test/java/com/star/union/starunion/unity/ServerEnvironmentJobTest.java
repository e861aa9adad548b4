/*
 * Switches the server environment by name through requestABServer, on a session that was never
 * initialised. After each switch it reads ElvaTorApi's static URL fields. The fields are static,
 * so each switch overwrites the last one. A country code set with requestCountryCode changes what
 * formal picks.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import com.seltarix.zoocity.host.GameSession;
import com.star.union.network.ElvaTorApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job "server environment": each environment name picks the base URLs the code gives it. */
@RunWith(RobolectricTestRunner.class)
public class ServerEnvironmentJobTest {

    @Test
    public void environmentNamesPickTheirBases() throws Exception {
        GameSession game = new GameSession();
        // Release sets both the api base and the open gateway base.
        game.call("requestABServer Release");
        assertEquals("https://api-rc.alt-host.example/", ElvaTorApi.SERVER_URL);
        assertEquals("https://gw-rc.alt-host.example/", ElvaTorApi.SERVER_URL_OPEN_GATEWAY);

        game.call("requestABServer Beta");
        assertEquals("http://api.dev-env.example:30010/", ElvaTorApi.SERVER_URL);
        assertEquals("https://gw.dev-env.example/", ElvaTorApi.SERVER_URL_OPEN_GATEWAY);

        game.call("requestABServer Pre");
        assertEquals("https://api-pre.primary-host.example/", ElvaTorApi.SERVER_URL);
        // For Pre, the sdk gateway shares the api base.
        assertEquals("https://api-pre.primary-host.example/", ElvaTorApi.SERVER_URL_SDK_GATEWAY);

        // Without a country code, formal gives three server_url entries.
        game.call("requestABServer formal");
        assertEquals(3, ElvaTorApi.server_url.length);
        // The country code must be set before formal is requested again; the second call then
        // gives four entries and changes the api and sdk gateway bases.
        game.call("requestCountryCode cn");
        game.call("requestABServer formal");
        assertEquals(4, ElvaTorApi.server_url.length);
        assertEquals("https://api.primary-host.example/", ElvaTorApi.SERVER_URL);
        assertEquals("https://sdkgw.primary-host.example/", ElvaTorApi.SERVER_URL_SDK_GATEWAY);
    }
}
