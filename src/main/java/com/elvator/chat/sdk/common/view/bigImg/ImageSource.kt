/*
 * Holds the bitmap for the zoom view; the private constructor makes bitmap() the only way to
 * create one.
 */
package com.elvator.chat.sdk.common.view.bigImg

import android.graphics.Bitmap

/** The picture a [SubsamplingScaleImageView] shows. */
class ImageSource private constructor(val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun bitmap(bitmap: Bitmap): ImageSource = ImageSource(bitmap)
    }
}
