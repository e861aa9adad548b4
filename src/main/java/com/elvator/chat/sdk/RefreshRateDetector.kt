/*
 * Reads the default display's refresh rate through DisplayManager and returns it as whole hertz.
 */
package com.elvator.chat.sdk

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import kotlin.math.roundToInt

object RefreshRateDetector {
    /** The default display's refresh rate in Hz, rounded; 0 when it cannot be read. */
    fun getRefreshRate(context: Context): Int {
        return try {
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            // roundToInt turns 59.94 into 60; a missing default display gives 0, as does any
            // exception caught below.
            displayManager.getDisplay(Display.DEFAULT_DISPLAY)?.refreshRate?.roundToInt() ?: 0
        } catch (e: Exception) {
            0
        }
    }
}
