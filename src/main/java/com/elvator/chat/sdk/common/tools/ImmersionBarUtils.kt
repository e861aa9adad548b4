/*
 * Colours an activity's status bar from a colour resource and picks the icon shade from the
 * colour's luminance.
 */
package com.elvator.chat.sdk.common.tools

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat

/** Status bar colour for the chat screens; a light colour gets dark status icons. */
object ImmersionBarUtils {

    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        val window = activity.window
        val color = ContextCompat.getColor(activity, colorRes)
        // The translucent flag must be off and system bar backgrounds drawn, or statusBarColor has
        // no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Above 0.5 counts as light: white (1.0) gets dark icons, while black (0) clears the
            // flag. The assignment replaces any other system UI flags on the decor view.
            val light = Color.luminance(color) > 0.5f
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = if (light) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        }
    }
}
