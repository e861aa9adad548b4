/*
 * Opens the consent dialog with two links and a flag, follows the first link, declines once into
 * SecondConfirmDialog and agrees there. The dma_auth_result callback then reports step 2 with all
 * four consent flags at 1, and the server's dma_auth report has auth 1. Last, setProtocolState
 * turns four booleans into Firebase consent, and the report's auth becomes true.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.star.union.starunion.R;
import com.seltarix.zoocity.host.GameSession;
import com.star.union.starunion.account.SecondConfirmDialog;
import com.star.union.starunion.account.TermServiceDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The consent (DMA) job: the terms dialog with its links, declining to the second dialog, agreeing reported; protocol flags to Firebase. */
@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {

    @Test
    public void declineThenAgreeIsReportedAndProtocolStateReachesFirebase() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("openMDA https://a.example/u https://a.example/p true");
        game.settle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermServiceDialog && terms.isShowing());
        TextView detail = terms.findViewById(R.id.txt_service_detail);
        assertTrue(detail.getText().toString().contains("User Agreement and Privacy Policy"));
        Spanned text = (Spanned) detail.getText();
        // The first ClickableSpan in the agreement text opens the first URL passed to openMDA.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(detail);
        game.settle();
        assertEquals("https://a.example/u", game.opened().get(game.opened().size() - 1).getDataString());

        // Cancel does not end the flow; it shows SecondConfirmDialog, whose agree button finishes
        // it.
        game.tap("txt_cancel");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SecondConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        game.tap("txt_agree");
        JSONObject result = new JSONObject(game.await("dma_auth_result")).getJSONObject("data");
        assertEquals(2, result.getInt("step"));
        // The flag names are spelled exactly as the callback sends them.
        for (String flag : new String[]{"analytice_storage", "ad_storage", "ad_user_data", "ad_presonalization"}) {
            assertEquals(1, result.getInt(flag));
        }
        assertEquals(1, new JSONObject(game.server().report("dma_auth")).getInt("auth"));

        game.call("setProtocolState true false true false");
        game.settle();
        // The two true values end up as ANALYTICS_STORAGE and AD_USER_DATA granted, and the two
        // false ones as AD_STORAGE and AD_PERSONALIZATION denied. Only the last entry logged is
        // checked.
        assertEquals("consent {AD_STORAGE=DENIED, ANALYTICS_STORAGE=GRANTED, AD_USER_DATA=GRANTED, AD_PERSONALIZATION=DENIED}",
                StandIn.tracked("FirebaseAnalytics").get(StandIn.tracked("FirebaseAnalytics").size() - 1));
        assertTrue(new JSONObject(game.server().report("dma_auth")).getBoolean("auth"));
    }
}
