/*
 * Decides from Build fields alone whether the app runs on an emulator image; it reads no sensors
 * or files, and any single match is enough.
 */
package com.star.sdk.data.utils

import android.os.Build
import java.util.Locale

object EmulatorChecker {
    /** A guess from the build properties that emulator images carry. */
    fun isEmulatorV2(): Boolean {
        // Fingerprint and product are lowercased, so their tests ignore case, while model and
        // hardware are matched exactly as given.
        val fingerprint = (Build.FINGERPRINT ?: "").lowercase(Locale.ROOT)
        val model = Build.MODEL ?: ""
        val hardware = Build.HARDWARE ?: ""
        val product = (Build.PRODUCT ?: "").lowercase(Locale.ROOT)
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") ||
                fingerprint.contains("vbox") || model.contains("Emulator") ||
                model.contains("Android SDK built for") || hardware == "goldfish" ||
                hardware == "ranchu" || hardware.contains("vbox") ||
                product.contains("sdk") || product.contains("emulator") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
    }
}
