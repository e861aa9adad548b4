/*
 * Logs in as a guest, reports the role with updateUserInfo, then asks twice for the same product.
 * With purchaseFlowResponse untouched, the pay call ends in onStarPayCancel. With it set to OK,
 * the call emits onStarPayFinish, then onStarCheckOrderResult, then onStarPaySuccess. The order id
 * is taken from the finish event and must reappear in the check result and in the server's stored
 * record.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The job "Google Play purchase": unpaid ends in the cancel event, paid in success once the server verified the order. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayJobTest {

    @Test
    public void unpaidPurchaseIsCancelledAndPaidOneSucceedsAfterTheServersVerify() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        long account = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");
        // The account id from the login goes into updateUserInfo with the role and server that the
        // later requestPay calls name.
        game.call("updateUserInfo en " + account + " cp1 role1 s1 Nick info 1");

        game.call("requestPay gems100 role1 s1 ext");
        assertNotNull(game.await("onStarPayCancel"));

        // A static field, so once it is OK every later purchase in this run completes the flow.
        StandIn.Billing.purchaseFlowResponse = BillingClient.BillingResponseCode.OK;
        game.call("requestPay gems100 role1 s1 ext");
        JSONObject finish = new JSONObject(new JSONObject(game.await("onStarPayFinish")).getString("data"));
        String orderId = new JSONObject(finish.getString("data")).getString("obfuscatedProfileId");
        // The order check result must name the same order id, which ties the verification to this
        // purchase.
        assertEquals(orderId, new JSONObject(new JSONObject(game.await("onStarCheckOrderResult")).getString("data")).getString("order_id"));
        JSONObject paid = new JSONObject(new JSONObject(game.await("onStarPaySuccess")).getString("data"));
        assertEquals("gems100", paid.getString("cp_product_id"));
        // A substring test for the quoted word verified in the server's stored text for this
        // order.
        assertTrue(game.server().stored(orderId).contains("\"verified\""));
    }
}
