/*
 * A rating bar whose own listener interface also receives this bar; it wraps the platform listener
 * so callers get the AndRatingBar type.
 */
package com.elvator.chat.sdk.common.view.ratingbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** A five-star rating bar whose change listener is given this bar. */
class AndRatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChanged(ratingBar: AndRatingBar, rating: Float, fromUser: Boolean)
    }

    init {
        // Only when built from code, with no XML attributes, does it default to five whole-number
        // stars.
        if (attrs == null) {
            numStars = 5
            stepSize = 1f
        }
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        onRatingBarChangeListener = if (listener == null) null else
            OnRatingBarChangeListener { _, rating, fromUser -> listener.onRatingChanged(this, rating, fromUser) }
    }
}
