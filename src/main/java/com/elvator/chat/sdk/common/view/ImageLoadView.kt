/*
 * A FrameLayout stacking a centre-cropped image under a spinner. Callers load into the public
 * imageView and toggle the spinner with setProgressBarVisibility.
 */
package com.elvator.chat.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView

/** An image with a progress spinner over it while it loads (see GlideUtils.imgLoad). */
class ImageLoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val imageView = AppCompatImageView(context)
    private val progressBar = ProgressBar(context)

    init {
        imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val size = (24 * resources.displayMetrics.density).toInt()
        // Added after the image so it is drawn on top; it is 24 dp square, centred, and hidden
        // until a load shows it.
        addView(progressBar, LayoutParams(size, size, Gravity.CENTER))
        progressBar.visibility = GONE
    }

    fun setProgressBarVisibility(visibility: Int) {
        progressBar.visibility = visibility
    }
}
