/*
 * Small helpers for pixel sizes from the display metrics and for encoding a stored picture as
 * Base64 text.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Screen sizes, dp conversion, and a picture as Base64 text. */
object ScreenUtils {

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, which
     * gives 28 px.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The picture at [path] as a Base64 JPEG, or null when it cannot be read. */
    fun imgToBase64(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val out = ByteArrayOutputStream()
        // Any readable format is re-encoded as JPEG at quality 80, so transparency is lost;
        // NO_WRAP keeps the text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
