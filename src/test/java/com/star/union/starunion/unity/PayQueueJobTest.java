/*
 * Makes a payment while the verify endpoint is unavailable, so the verification is left in the
 * SDK's SQLite order queue. It then sends a flexion receipt through verifyflexionOrder, makes the
 * server answer again and waits until the queue is empty. The queue is read directly through
 * SQLiteDB. The server's stored records show that both the Google order and the receipt arrived
 * with their payloads.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.seltarix.zoocity.host.GameSession;
import com.star.union.network.sqlite.SQLiteDB;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * The job "lost-order recovery": a verification that did not reach the server, and a Flexion receipt, wait in the
 * order queue until the SDK's timer has resent them and the server's final answer removed them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayQueueJobTest {

    @Test
    public void queuedVerificationsAreResentUntilTheServerAnswers() throws Exception {
        GameSession game = GameSession.initialised();
        // Opens the order queue through its getInstance accessor so the test can read queued rows
        // directly.
        SQLiteDB queue = SQLiteDB.getInstance(game.main());
        game.call("requestLogin tourist");
        long account = new JSONObject(game.await("onStarLoginSuccess")).getJSONObject("data").getLong("account_id");
        game.call("updateUserInfo en " + account + " cp1 role1 s1 Nick info 1");

        // Only the verify path is made unavailable; login and the purchase flow still reach the
        // server.
        game.server().unavailable("operation-api/app/payment/verify");
        StandIn.Billing.purchaseFlowResponse = BillingClient.BillingResponseCode.OK;
        game.call("requestPay gems100 role1 s1 ext");
        JSONObject finish = new JSONObject(new JSONObject(game.await("onStarPayFinish")).getString("data"));
        String orderId = new JSONObject(finish.getString("data")).getString("obfuscatedProfileId");
        // Waits up to 5000 ms for the first queued row to carry this order id, which shows the
        // failed verification was stored and not dropped.
        assertTrue(game.until(() -> orderId.equals(queue.selectLogs(1).getOrder_id()), 5000));

        game.call("verifyflexionOrder {\"Store\":\"flexion\",\"TransactionID\":\"FLX-1\",\"Payload\":\"receipt-1\",\"role_id\":\"role1\","
                + "\"server_id\":\"s1\",\"cp_order_id\":\"cpf1\",\"price\":1.99,\"currency\":\"USD\",\"cp_product_id\":\"gems100\"}");
        // The receipt must reach the server's store while verify is still unavailable.
        assertTrue(game.until(() -> game.server().stored("FLX-1") != null, 5000));

        // After this call the verify requests must succeed, because the next wait expects the
        // queue to drain.
        game.server().unavailable("");
        // The test takes a logId of 0 to mean the queue is empty. The 35000 ms limit leaves room
        // for the SDK's resend timer to run.
        assertTrue(game.until(() -> queue.selectLogs(1).getLogId() == 0, 35000));
        assertTrue(game.server().stored(orderId).contains("\"verified\""));
        // The stored receipt must keep the Payload exactly as it was sent.
        assertEquals("receipt-1", new JSONObject(game.server().stored("FLX-1")).getString("Payload"));
    }
}
