/*
 * Logs in as a tourist, then calls coinsPay twice. The first call leaves the billing purchase flow
 * unpaid and sends no onStarPay message at all. The second sets the flow to OK and gets
 * onStarPayFinish, the server's check result for the order, and onStarPaySuccess.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.appcoins.sdk.billing.ResponseCode;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The job "AppCoins pay, SDK route": unpaid reports nothing (the code's way), paid succeeds after the server's verify. */
@RunWith(RobolectricTestRunner.class)
public class CoinsPayJobTest {

    @Test
    public void unpaidCoinsPayEndsQuietlyAndPaidOneSucceedsAfterTheServersVerify() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        assertNotNull(game.await("onStarLoginSuccess"));

        game.call("coinsPay p1 1.99 USD o1");
        game.settle();
        assertFalse(game.messages().toString().contains("onStarPay"));

        // Setting purchaseFlowResponse to OK before the second call makes that purchase come back
        // paid.
        StandIn.Billing.purchaseFlowResponse = ResponseCode.OK.getValue();
        game.call("coinsPay p1 1.99 USD o2");
        assertNotNull(game.await("onStarPayFinish"));
        JSONObject verified = new JSONObject(game.await("onStarCheckOrderResult"));
        assertEquals("o2", verified.getString("cp_order_id"));
        // The server's copy of the order, found by its order_id, must be marked verified.
        assertTrue(game.server().stored(verified.getString("order_id")).contains("\"verified\""));
        assertEquals("o2", new JSONObject(new JSONObject(game.await("onStarPaySuccess")).getString("data")).getString("cp_order_id"));
    }
}
