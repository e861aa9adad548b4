/*
 * Saves a GIF by copying its bytes, first to a file path and then into the shared image
 * collection, all on a background thread.
 */
package com.elvator.chat.sdk.common.tools

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import java.io.File

/** Saving a GIF as a file, so its frames are kept (a decoded bitmap would keep only one). */
object GifUtils {

    /**
     * Fetches [path] (an address or a local file) through Glide's cache, copies it to [savePath]
     * and adds it to the gallery. Runs off the main thread.
     */
    fun saveGif(path: String?, context: Context, savePath: String) {
        if (path.isNullOrEmpty()) return
        // Only the application context goes into the thread, so a closed screen is not held while
        // the download runs.
        val appContext = context.applicationContext
        Thread {
            try {
                // submit().get() blocks until Glide has the file, which is why this runs off the
                // main thread; a bad address throws into the catch.
                val source: File = Glide.with(appContext).asFile().load(path).submit().get()
                val target = File(savePath)
                target.parentFile?.mkdirs()
                // Any existing file at savePath is replaced.
                source.copyTo(target, overwrite = true)
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, target.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/gif")
                }
                // The new gallery entry gets the same bytes. If insert returns null nothing is
                // added, though the file at savePath stays. Any failure is only logged.
                appContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                    appContext.contentResolver.openOutputStream(uri)?.use { out -> target.inputStream().use { it.copyTo(out) } }
                }
            } catch (e: Exception) {
                "保存gif失败：$e".wLogE()
            }
        }.start()
    }
}
