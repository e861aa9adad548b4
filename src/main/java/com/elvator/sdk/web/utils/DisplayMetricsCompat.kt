/*
 * Returns the screen size in pixels: either the physical display size or the size that the app's
 * resources report. The physical path branches on API level. From Android R it reads the current
 * window metrics; below R it asks the WindowManager's default display for its real size.
 */
package com.elvator.sdk.web.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager

internal object DisplayMetricsCompat {
    private fun getLegacyDisplay(context: Context): Display? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay
        }
    }
    private fun getAppUsableResolution(context: Context):Point{
        val dm = context.resources.displayMetrics
        return Point(dm.widthPixels, dm.heightPixels)
    }
    private fun getPhysicalResolution(context: Context): Point {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = context.getSystemService(WindowManager::class.java)
            val m = wm.currentWindowMetrics
            Point(m.bounds.width(), m.bounds.height())
        } else {
            val display = getLegacyDisplay(context)
            // If no display is found, the point stays at (0, 0) instead of failing.
            Point().apply { display?.getRealSize(this) }
        }
    }
    /**
     * isReal defaults to true, so callers get the physical size unless they pass false.
     */
    fun getScreenResolution(context: Context ,isReal:Boolean = true): Point {
        return if(isReal){
            getPhysicalResolution(context)
        }else{
            getAppUsableResolution(context)
        }
    }
}
