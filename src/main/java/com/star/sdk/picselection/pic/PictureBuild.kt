/*
 * Collects pick settings as mutable fields with fluent setters, then chooses the PictureSelection
 * constructor from the host's runtime type. The private constructor stores the host as Any; the
 * four public ones only fix which host types are allowed in.
 */
package com.star.sdk.picselection.pic

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The settings of the next pick or capture; build() makes the PictureSelection for the host.
 */
class PictureBuild private constructor(private val host: Any) {
    /**
     * All four constructors store the same host; Kotlin and Java pick the most specific overload
     * for the argument.
     */
    constructor(activity: AppCompatActivity) : this(activity as Any)
    constructor(activity: Activity) : this(activity as Any)
    constructor(fragment: Fragment) : this(fragment as Any)
    constructor(fragment: FragmentActivity) : this(fragment as Any)

    var mimeType: Int = TYPE_IMAGE
    var cropOutputX: Int = 300
    var cropOutputY: Int = 300
    /** Limits in bytes; 0 or less means no limit. */
    var maxImgFileSize: Long = 0
    /**
     * Set directly in bytes, or through setMaxVideoFileSize, which multiplies KB by 1024 as a
     * Long; for example, 2048 KB gives 2,097,152.
     */
    var maxVideoFileSize: Long = 0
    var isCrop: Boolean = false
    var isCompression: Boolean = false
    /** JPEG quality of a compressed image, 0-100. */
    var quality: Int = 80

    /** Limit in KB. */
    fun setMaxImgFileSize(sizeKb: Int): PictureBuild = apply { maxImgFileSize = sizeKb * 1024L }

    /** Limit in KB. */
    fun setMaxVideoFileSize(sizeKb: Int): PictureBuild = apply { maxVideoFileSize = sizeKb * 1024L }

    /**
     * Only sets the flag; the compression itself happens elsewhere, with quality.
     */
    fun isCompression(compression: Boolean): PictureBuild = apply { isCompression = compression }

    fun setMimeType(type: Int): PictureBuild = apply { mimeType = type }

    /**
     * AppCompatActivity is a FragmentActivity, and both are Activities, so the more specific
     * checks come first. The final cast cannot fail, because the public constructors accept only
     * these four types.
     */
    fun build(): PictureSelection = when (host) {
        is AppCompatActivity -> PictureSelection(host)
        is FragmentActivity -> PictureSelection(host)
        is Fragment -> PictureSelection(host)
        else -> PictureSelection(host as Activity)
    }

    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        /**
         * getMimetype and getMimetypes treat any value other than 1 or 2 the same way as 4.
         */
        const val TYPE_ALL = 4
    }
}
