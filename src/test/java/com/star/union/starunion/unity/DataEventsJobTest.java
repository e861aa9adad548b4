/*
 * Starts the data SDK with a player id, sends a custom event and a user event, and finds each
 * among the events the server's collector kept, matching by collector and st_event_name. A second
 * start in the long form switches the player id. It also shows that a non-JSON property string
 * arrives as plain text. collected polls the server's list and settles between tries, so events
 * sent in the background are found without fixed sleeps.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The data SDK's jobs "start" (both forms), "custom event" and "user event", as they reach the collector. The SDK's
 * crash guard (IProtectApp) runs Looper.loop() inside a main-thread message, as a device's main thread allows; only
 * Robolectric's LEGACY looper lets a nested main loop hand control back to the test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.LEGACY)
public class DataEventsJobTest {

    @Test
    public void eventsReachTheCollectorWithTheirNamesAndProperties() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("initDataSdk player-1");
        game.call("reportEventData ev1 {\"a\":1}");
        game.call("reportUserEvent {\"vip\":2}");
        // Events are looked up by name, not position, since the SDK also sends its own
        // st_app_start.
        JSONObject ev1 = collected(game, "track", "ev1");
        assertEquals(1, ev1.getJSONObject("properties").getInt("a"));
        assertEquals("player-1", ev1.getString("st_distinct_id"));
        assertTrue("synced with the collector's clock", ev1.has("st_event_time"));
        assertNotNull(collected(game, "track", "st_app_start"));
        JSONObject user = collected(game, "user", "st_user_event");
        assertEquals(2, user.getJSONObject("properties").getInt("vip"));

        // The long form takes five arguments; only the last one, the player id, is checked, as
        // player-2 on the next event.
        game.call("initDataSdk https://ignored.example 1001 1.0 dev player-2");
        game.call("reportEventData ev2 plain-text");
        JSONObject ev2 = collected(game, "track", "ev2");
        assertEquals("player-2", ev2.getString("st_distinct_id"));
        assertEquals("plain-text", ev2.getString("properties"));
    }

    /** The first event of that name the collector kept, waiting for it a bounded time. */
    static JSONObject collected(GameSession game, String collector, String name) throws Exception {
        // Each of up to 200 tries scans the whole list from the start, so the earliest match wins
        // even when several events share a name.
        for (int tries = 0; tries < 200; tries++) {
            JSONArray events = new JSONArray(game.server().dataEvents());
            for (int i = 0; i < events.length(); i++) {
                JSONObject e = events.getJSONObject(i);
                if (collector.equals(e.getString("collector")) && name.equals(e.getJSONObject("event").getString("st_event_name"))) {
                    return e.getJSONObject("event");
                }
            }
            game.settle();
        }
        throw new AssertionError(name + " did not reach the collector: " + game.server().dataEvents());
    }
}
