package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The job "AppCoins pay, wallet route": the server's payment page opens, the wallet pays, the broker's status reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayJobTest {

    @Test
    public void walletPaymentIsReportedFromTheBrokersStatus() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        game.await("onStarLoginSuccess");

        game.call("iptCoinsPay p1 1.99 USD o3");
        game.settle();
        List<Intent> opened = game.opened();
        Intent payment = opened.get(opened.size() - 1);
        assertEquals(Intent.ACTION_VIEW, payment.getAction());

        // The wallet pays at the page and hands back the payment's transaction hash.
        String page;
        try (InputStream in = new URL(payment.getDataString()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String hash = new JSONObject(page).getJSONObject("data").getString("hash");
        game.result(payment, Activity.RESULT_OK, new Intent().putExtra("transaction_hash", hash));
        assertEquals(20000, new JSONObject(game.await("onStarCheckOrderResult")).getInt("code"));
    }
}
