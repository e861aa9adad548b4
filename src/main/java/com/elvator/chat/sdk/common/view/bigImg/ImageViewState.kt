package com.elvator.chat.sdk.common.view.bigImg

import android.graphics.PointF

/** Where a [SubsamplingScaleImageView] starts: its scale, the source point at the view's centre, and the rotation. */
class ImageViewState(val scale: Float, val center: PointF, val orientation: Int)
