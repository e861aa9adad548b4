/*
 * A LinearLayout holding one centred TextView, used as a toast's custom view; setText fills it.
 */
package com.elvator.chat.sdk.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The toast's own view: white text on a rounded dark panel. */
class ToastView(context: Context) : LinearLayout(context) {

    private val textView = TextView(context)

    init {
        val density = resources.displayMetrics.density
        // Padding scales with density: at 3.0 it is 36 px at the sides and 18 px above and below
        // the text.
        val pad = (12 * density).toInt()
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#CC000000"))
            // The corner radius is 6 dp, converted to pixels the same way.
            cornerRadius = 6 * density
        }
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        textView.setPadding(pad, pad / 2, pad, pad / 2)
        addView(textView)
    }

    fun setText(text: String?) {
        textView.text = text
    }
}
