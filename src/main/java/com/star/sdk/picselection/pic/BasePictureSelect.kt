/*
 * Holds the host's context and activity, which the caller sets before use, and answers capability
 * and permission questions with them. With context unset, every check answers false. getMimetype
 * and getMimetypes map PictureBuild's type constants to MIME filters.
 */
package com.star.sdk.picselection.pic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * What PictureSelection needs from its host: the device's camera and album, permission requests
 * for plain activities, and the MIME filters of a picture type.
 */
open class BasePictureSelect {
    var context: Context? = null
    var activity: Activity? = null

    fun hasCamera(): Boolean =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true

    /** True when some app answers an image pick. */
    fun hasAlbumApp(): Boolean {
        val pm = context?.packageManager ?: return false
        return Intent(Intent.ACTION_PICK).setType("image/*").resolveActivity(pm) != null
    }

    /**
     * Asks the host activity for the permissions not yet granted. Returns true when a request was
     * made (the answer comes to the activity's onRequestPermissionsResult), false when all are
     * granted already.
     */
    fun requestPermission(permissions: Array<String>, requestCode: Int): Boolean {
        val ctx = context ?: return false
        // Only ungranted permissions are requested. For example, with camera granted and storage
        // not, only storage is asked for.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return false
        // With context set but activity null, missing permissions give false, the same answer as
        // when all are granted.
        val act = activity ?: return false
        ActivityCompat.requestPermissions(act, missing.toTypedArray(), requestCode)
        return true
    }

    /** 1: images, 2: videos, other values (4): images and videos. */
    fun getMimetype(mimeType: Int): String = when (mimeType) {
        PictureBuild.TYPE_IMAGE -> "image/*"
        PictureBuild.TYPE_VIDEO -> "video/*"
        else -> "*/*"
    }

    fun getMimetypes(mimeType: Int): Array<String> = when (mimeType) {
        PictureBuild.TYPE_IMAGE -> arrayOf("image/*")
        PictureBuild.TYPE_VIDEO -> arrayOf("video/*")
        else -> arrayOf("image/*", "video/*")
    }
}
