/*
 * Decrypts Base64 text with AES, using the key text read from the manifest through ElvaTorUtil.
 * The key's UTF-8 bytes become the AES key, so the text must encode to 16, 24 or 32 bytes, e.g. 16
 * ASCII characters give AES-128.
 */
package com.star.union.starunion.scanner.utils;

import android.util.Base64;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.ElvaTorUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the login code a QR image carries: Base64 of AES/ECB/PKCS5 ciphertext under the key the
 * game's manifest gives as com.star.union.QR_AES_KEY. Throws when the text or key doesn't fit.
 */
public class AESUtil {

    public static String aesDecrypt(String content) throws Exception {
        String key = ElvaTorUtil.readMetaDataFromApplication(ElvaTorSDK.getInstance().getApplication(), "com.star.union.QR_AES_KEY");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Base64.DEFAULT accepts line breaks in the input, and the decrypted bytes are read back
        // as UTF-8.
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
