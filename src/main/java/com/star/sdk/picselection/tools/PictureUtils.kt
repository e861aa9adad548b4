/*
 * Reads paths, sizes and durations of picked media and writes compressed copies. Every method
 * catches failures and returns a neutral value (null, 0 or (0, 0)) instead of throwing.
 * MediaMetadataRetriever instances are released in finally; streams and cursors are closed by use.
 */
package com.star.sdk.picselection.tools

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object PictureUtils {
    /** The file path behind a uri: the file itself, or MediaStore's DATA column; null if none. */
    fun getImgPath(context: Context?, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        return try {
            context?.contentResolver?.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                // An empty cursor gives null. A missing DATA column makes getColumnIndexOrThrow
                // throw, and the catch below turns that into null too.
                if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matches by prefix, so "video/mp4" gives true and null gives false.
     */
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

    /** Duration in ms, 0 when it cannot be read. */
    fun getVideoDuration(path: String?): Long {
        if (path == null) return 0
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // The duration comes back as text, so "12345" gives 12345; a missing or non-numeric
            // value gives 0.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }

    /** Width and height of a video, or null when they cannot be read. */
    fun getVideoDimensions(context: Context, uri: Uri): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            // Both values must parse; if either is missing, the result is null.
            if (w != null && h != null) Pair(w, h) else null
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    /** Width and height of an image, (0, 0) when it cannot be decoded. */
    fun getImgWidthAndHeight(context: Context?, uri: Uri): Pair<Int, Int> {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. A failed
        // decode leaves them at -1, which maxOf turns into 0.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            // A null context or stream skips the decode, so the result is (0, 0).
            context?.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            return Pair(0, 0)
        }
        return Pair(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /** Re-encodes the image as JPEG at the given quality into the cache; the new path, or null. */
    fun compressAndSaveImage(context: Context?, uri: Uri, quality: Int): String? {
        context ?: return null
        return try {
            // The whole image is decoded into memory at full size before it is re-encoded; a
            // stream that cannot be opened or decoded gives null.
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: return null
            // The copies go under cacheDir/compress, with a name taken from the current time in
            // ms.
            val dir = File(context.cacheDir, "compress").apply { mkdirs() }
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            // quality is passed straight to Bitmap.compress, which takes 0 to 100.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            // Frees the decoded pixels once the JPEG has been written.
            bitmap.recycle()
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
