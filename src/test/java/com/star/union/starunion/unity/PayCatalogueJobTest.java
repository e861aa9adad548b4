/*
 * After a guest login, it sets a price for gems100 and asks for product and subscription details
 * by the game's ids. Replies come back in the order the ids were given, with the store's price and
 * currency. openSubsCenter must launch a view intent to the Play Store subscriptions page for the
 * given sku and this package. Malformed JSON sent to either details call must send no event at
 * all.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandIn;

/** The job "product and subscription catalogue": store details under the game's ids, the subscription page, bad JSON. */
@RunWith(RobolectricTestRunner.class)
public class PayCatalogueJobTest {

    @Test
    public void catalogueMapsTheGamesIdsAndTheSubsCenterOpensTheSubscription() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        assertNotNull(game.await("onStarLoginSuccess"));
        // Prices are in micros, so 4990000 is 4.99 EUR. Only gems100 gets a price, yet gems500
        // must still appear in the reply.
        StandIn.Billing.setProduct("gems100", 4990000, "EUR");

        game.call("requestSkuDetails {\"productIdList\":[\"gems100\",\"gems500\"]}");
        JSONArray sku = new JSONObject(game.await("onStarSkuSuccess")).getJSONArray("data");
        // Two ids were asked for, and both come back in request order, with the price fields on
        // the first.
        assertEquals(2, sku.length());
        assertEquals("gems100", sku.getJSONObject(0).getString("productId"));
        assertEquals(4990000, sku.getJSONObject(0).getLong("price_amount_micros"));
        assertEquals("EUR", sku.getJSONObject(0).getString("price_currency_code"));
        assertEquals("gems500", sku.getJSONObject(1).getString("productId"));

        game.call("requestSubsDetails {\"productIdList\":[\"vip_sub\"]}");
        JSONObject sub = new JSONObject(game.await("onStarSubSuccess")).getJSONArray("data").getJSONObject(0);
        assertEquals("vip_sub", sub.getString("productId"));
        // The subscription reply marks its entry with type subs.
        assertEquals("subs", sub.getString("type"));

        game.call("openSubsCenter vip_sub");
        List<Intent> opened = game.opened();
        // Takes the last launched intent, in case earlier steps launched others.
        Intent store = opened.get(opened.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip_sub&package=" + game.main().getPackageName(),
                store.getDataString());

        // Counts the messages before the bad calls. The first JSON lacks its closing bracket and
        // brace, and the second is not JSON at all. After settle the count must not have grown, so
        // neither a success nor a failure event was sent.
        int before = game.messages().size();
        game.call("requestSkuDetails {\"productIdList\":[\"gems100\"");
        game.call("requestSubsDetails not-json");
        game.settle();
        assertEquals(before, game.messages().size());
    }
}
