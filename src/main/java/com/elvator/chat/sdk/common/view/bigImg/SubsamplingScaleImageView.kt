/*
 * Shows a bitmap through an image matrix that setImage and a double tap rebuild from the saved
 * ImageViewState. Pinch and drag then post scaling and translation onto that same matrix, which is
 * pushed back to the view after each change. Zoom stays between the fit or start scale and
 * maxScale.
 */
package com.elvator.chat.sdk.common.view.bigImg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.hypot

/**
 * A zoomable picture for the image preview: it starts at the scale and centre point given to
 * [setImage]; pinch zooms (up to [maxScale]), drag pans and a double tap resets.
 */
class SubsamplingScaleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var maxScale: Float = 2f
    private var minScale: Float = 1f
    private val imageMatrix0 = Matrix()
    private var state: ImageViewState? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val current = currentScale()
            // Clamp the new scale, then scale by the ratio: current 1.5 times factor 2 gives 3,
            // which is cut to maxScale 2, so the matrix scales by 2/1.5 ≈ 1.33 around the pinch
            // focus.
            val target = (current * detector.scaleFactor).coerceIn(minScale, maxOf(minScale, maxScale))
            val factor = target / current
            imageMatrix0.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = imageMatrix0
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX and distanceY are the previous position minus the current one, so negating
            // them moves the picture with the finger.
            imageMatrix0.postTranslate(-distanceX, -distanceY)
            imageMatrix = imageMatrix0
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            applyState()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setImage(source: ImageSource, state: ImageViewState?) {
        this.state = state
        setImageBitmap(source.bitmap)
        // With zero width there is nothing to fit against yet, so applying waits for a run posted
        // to the view's queue.
        if (width > 0) applyState() else post { applyState() }
    }

    private fun currentScale(): Float {
        val values = FloatArray(9)
        imageMatrix0.getValues(values)
        return hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y])
    }

    private fun applyState() {
        val d = drawable ?: return
        val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        // A missing, zero or negative start scale falls back to fit; a 2160×1440 bitmap in a
        // 1080×1920 view gives fit = min(0.5, 1.33) = 0.5.
        val scale = state?.scale?.takeIf { it > 0 } ?: fit
        minScale = minOf(fit, scale)
        val center = state?.center
        // A centre of exactly (0, 0) counts as unset, like null, and the bitmap's middle is used
        // instead.
        val cx = if (center == null || (center.x == 0f && center.y == 0f)) d.intrinsicWidth / 2f else center.x
        val cy = if (center == null || (center.x == 0f && center.y == 0f)) d.intrinsicHeight / 2f else center.y
        imageMatrix0.reset()
        imageMatrix0.postRotate((state?.orientation ?: 0).toFloat(), d.intrinsicWidth / 2f, d.intrinsicHeight / 2f)
        imageMatrix0.postScale(scale, scale)
        // Moves source point (cx, cy) to the view centre; with scale 0.5 and centre (1080, 720) in
        // that 1080×1920 view, the shift is (0, 600).
        imageMatrix0.postTranslate(width / 2f - cx * scale, height / 2f - cy * scale)
        imageMatrix = imageMatrix0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Always consuming the event keeps the following move and up events coming to this view.
        return true
    }
}
