/*
 * Stand-in for the game's backend, the QR login codes a web page shows (for QRResultActivity and
 * recharge/account/scan_code): a scan number, encrypted as scanner/utils/AESUtil opens it (Base64 of AES/ECB/PKCS5
 * under the throwaway key made for this project that the manifest gives as com.star.union.QR_AES_KEY), drawn as a
 * QR code picture (PNG) with ZXing.
 */
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class QrCodes {
    /** The same key as com.star.union.QR_AES_KEY in src/main/AndroidManifest.xml. */
    private static final String KEY = System.getProperty("standin.qr.key", "IDvLHaNk0oOYSdBd");

    private QrCodes() {
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: QR key unusable", e);
        }
    }

    /** A PNG of the text as a QR code, 8 pixels a module, black on white. */
    static byte[] image(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            int scale = 8, w = matrix.getWidth() * scale, h = matrix.getHeight() * scale;
            BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    picture.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: QR picture failed", e);
        }
    }
}
