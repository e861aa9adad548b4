// Stand-in for com.vk.api.sdk.utils.VKUtils (VK SDK).
package com.vk.api.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class VKUtils {
    /** SHA-1 fingerprints (hex) of the package's signing certificates; empty when they can't be read. */
    public static String[] getCertificateFingerprint(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) return new String[0];
            String[] out = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[i].toByteArray())) sb.append(String.format("%02X", b));
                out[i] = sb.toString();
            }
            return out;
        } catch (Exception e) {
            return new String[0];
        }
    }
}
