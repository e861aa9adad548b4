/*
 * Sends tracking commands through the game session, then reads what each recording service
 * received. It covers AppsFlyer, Firebase, Adjust and TikTok. Finally it checks that getAdId
 * returns the session's advertising id.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandIn;

/** The attribution and analytics jobs: events reach AppsFlyer, Firebase, Adjust and TikTok; the advertising id. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {

    @Test
    public void eventsReachTheirServicesAndTheAdIdIsTheDevices() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("trackEvent ev k v");
        game.call("trackEvent ev2 {\"x\":\"y\"}");
        game.call("trackEvent ev3 not-json");
        List<String> af = StandIn.tracked("AppsFlyer");
        // Each AppsFlyer record is the event name followed by its parameter map. st_distinct_id is
        // present even though the command never passed it.
        assertTrue(af.toString(), af.stream().anyMatch(l -> l.startsWith("ev {") && l.contains("k=v") && l.contains("st_distinct_id=")));
        assertTrue(af.toString(), af.stream().anyMatch(l -> l.startsWith("ev2 {") && l.contains("x=y")));
        // A parameter argument that is neither a key/value pair nor JSON produces no AppsFlyer
        // event at all.
        assertTrue("a malformed PARAM is dropped", af.stream().noneMatch(l -> l.startsWith("ev3 ")));

        game.call("requestFireBaseEvent fe {\"p\":\"q\"}");
        game.call("requestFireBaseEvent fe2 item text");
        game.call("requestFireBaseEvent fe3 {\"lvl\":3}");
        // With two plain words, the first becomes item_name and the second content; JSON arguments
        // keep their own keys, and the number 3 stays 3.
        assertEquals(List.of("fe {p=q}", "fe2 {content=text, item_name=item}", "fe3 {lvl=3}"), StandIn.tracked("FirebaseAnalytics"));

        game.call("adjustEvent tok1 {\"lvl\":\"3\"}");
        game.call("ajPurchase tok2 {\"sku\":\"gem\"} 9.99 USD order-1");
        List<String> adjust = StandIn.tracked("Adjust");
        assertEquals(adjust.toString(), 2, adjust.size());
        assertTrue(adjust.get(0), adjust.get(0).startsWith("tok1 ") && adjust.get(0).contains("lvl=3"));
        // A purchase record puts revenue, currency and order id before the JSON parameters, e.g.
        // "tok2 revenue=9.99 USD order=order-1".
        assertTrue(adjust.get(1), adjust.get(1).startsWith("tok2 revenue=9.99 USD order=order-1") && adjust.get(1).contains("sku=gem"));

        game.call("starTrackTTEvent level_up {\"lv\":5}");
        // TikTok receives the JSON text unchanged instead of a parsed map.
        assertEquals(List.of("level_up {\"lv\":5}"), StandIn.tracked("TikTok"));

        assertEquals(game.adId, game.call("getAdId"));
    }
}
