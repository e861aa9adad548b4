/*
 * After a guest login, it downloads a login code image from the dev server's scan_code path for
 * app 1001 into a temp file. It then runs qrCodeScan, grants the camera and scans that file. The
 * result screen must show its layout and close itself on confirm. Scanning the same code a second
 * time must not authorise: the result screen stays open and the authorisation-failure toast
 * appears.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.seltarix.zoocity.host.GameSession;
import com.star.union.starunion.R;
import com.star.union.starunion.scanner.app.QRResultActivity;
import com.star.union.starunion.scanner.app.QRScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The job "QR-code login authorisation": scan a login code the web page shows and confirm it. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginJobTest {

    @Test
    public void aLoginCodeTheServerMadeIsAuthorisedOnce() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("requestLogin tourist");
        game.await("onStarLoginSuccess");
        File code = File.createTempFile("login-code", ".png");
        // The code is fetched from the server, so it is one the server itself issued and can match
        // when the confirm arrives.
        try (InputStream in = new URL("http://api.dev-env.example:30010/recharge/account/scan_code/1001.png").openStream()) {
            Files.copy(in, code.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        game.call("qrCodeScan 1 cb Title");
        // game.run drives the scanner screen: grant answers the camera permission, and scan hands
        // it the image file to decode.
        game.run("grant");
        assertTrue(game.top() instanceof QRScannerActivity);
        game.run("scan " + code);
        Activity result = game.top();
        assertTrue(result instanceof QRResultActivity);
        // layout_root being visible shows the code was read as a login code.
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_root).getVisibility());
        game.tap("tv_confirm");
        // After a successful confirm the result screen finishes itself.
        assertTrue(result.isFinishing());

        // The same code file is scanned again.
        game.call("qrCodeScan 1 cb Title");
        game.run("scan " + code);
        game.tap("tv_confirm");
        // The second confirm must leave the result screen open, because the code was already used
        // once.
        assertTrue(game.top() instanceof QRResultActivity && !game.top().isFinishing());
        assertEquals(game.top().getString(R.string.star_authorizationFailure), ShadowToast.getTextOfLatestToast());
    }
}
