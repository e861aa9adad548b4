/*
 * Flow layout for a RecyclerView: onLayoutChildren measures and places every item, filling a row
 * until the next item would pass the inner width. It then starts a new row below the tallest item
 * of the last one. For right-to-left languages the rows are filled from the right edge.
 */
package com.elvator.chat.sdk.common.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in rows that wrap, like words in a line of text: left to right, or right to left
 * for a right-to-left language code (ar, fa, he, ur).
 */
class MyLayoutManager(languageCode: String?) : RecyclerView.LayoutManager() {

    /**
     * Only the language part counts: "ar-EG" and "fa_IR" both become right-to-left, and null gives
     * left-to-right.
     */
    private val isRtl = languageCode?.lowercase()?.substringBefore('-')?.substringBefore('_') in
            setOf("ar", "fa", "he", "iw", "ur")

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // All items are detached and laid out again from scratch on every pass.
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) return
        val left = paddingLeft
        val right = width - paddingRight
        var x = 0
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
            // With an inner width of 300, widths 120, 120 and 100 put the first two at 0 and 120.
            // The third would reach 340 > 300, so it moves to a new row. The x > 0 check keeps an
            // over-wide item alone on its own row.
            if (x > 0 && x + w > right - left) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            // In right-to-left, x counts from the right edge, so the first 120-wide item starts at
            // right - 120.
            val l = if (isRtl) right - x - w else left + x
            layoutDecoratedWithMargins(child, l, y, l + w, y + h)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
