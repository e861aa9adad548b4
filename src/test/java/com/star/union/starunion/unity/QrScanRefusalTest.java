/*
 * Covers the two ways a scan ends without a login. Refusing the camera permission for good shows a
 * lack-of-authority dialog and closes the asking screen on back. Scanning a valid QR image whose
 * text is not a login code shows tv_tips and hides the result layout.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seltarix.zoocity.host.GameSession;
import com.star.union.starunion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The QR scan's other ways: a refused camera permission, and a QR code that is no login code. */
@RunWith(RobolectricTestRunner.class)
public class QrScanRefusalTest {

    @Test
    public void aRefusedCameraAndAnotherCodeGoTheirOwnWay() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("qrCodeScan 1 cb Title");
        Activity asking = game.top();
        // refuse always selects the permanent refusal, which is what brings up the
        // lack-of-authority dialog.
        game.run("refuse always");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asking.getString(R.string.star_lackOfAuthority), shadowOf(dialog).getTitle().toString());
        // back is pressed while the dialog is up, and the screen that asked for the permission
        // must be finishing afterwards.
        game.back();
        assertTrue(asking.isFinishing());

        // Encodes an ordinary web address into a 200 by 200 pixel ZXing bit matrix.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/not-a-login", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Copies the matrix into an RGB image pixel by pixel: set bits become black (0)
                // and clear bits white (0xFFFFFF), giving dark modules on a light ground.
                picture.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File other = File.createTempFile("other-code", ".png");
        // Written as a PNG so the scan step reads it the same way as the downloaded login code.
        ImageIO.write(picture, "png", other);
        game.call("qrCodeScan 1 cb Title");
        game.run("grant");
        game.run("scan " + other);
        assertEquals(View.VISIBLE, game.top().findViewById(R.id.tv_tips).getVisibility());
        // The tips view shows and the confirm layout stays hidden, so a code that is not a login
        // code gives nothing to confirm.
        assertEquals(View.GONE, game.top().findViewById(R.id.layout_root).getVisibility());
    }
}
