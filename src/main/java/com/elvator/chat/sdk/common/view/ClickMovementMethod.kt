/*
 * Touch listener for a TextView with ClickableSpans. It maps the touch point to a character offset
 * and runs the span there when the finger lifts. Attach it with setOnTouchListener, using an
 * instance from newInstance().
 */
package com.elvator.chat.sdk.common.view

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Touch handling for text with links: a tap on a ClickableSpan runs it; any other touch is left
 * to the view, so long presses and clicks on the rest of the text still work.
 */
class ClickMovementMethod private constructor() : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val textView = v as? TextView ?: return false
        val text = textView.text as? Spannable ?: return false
        val action = event.action
        // Moves and cancels are not consumed, so scrolling and long presses stay with the view.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
        val layout = textView.layout ?: return false
        // Touch coordinates become layout coordinates: with 16 px left padding and no scroll, x
        // 100 maps to 84.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val links = text.getSpans(offset, offset, ClickableSpan::class.java)
        if (links.isEmpty()) return false
        if (action == MotionEvent.ACTION_UP) links[0].onClick(textView)
        // Returning true on a link keeps the view's own touch handling out of the tap; only the UP
        // runs the first span found.
        return true
    }

    companion object {
        fun newInstance(): ClickMovementMethod = ClickMovementMethod()
    }
}
