/*
 * Builds the title bar in code: a 44 dp back button, a title filling the space between, and a 44
 * dp right button. Screens call setActivity so back works, and setTitle for the title.
 * setOnRightClickListener must be set before showing rightImg; each button does nothing until its
 * target is set.
 */
package com.elvator.chat.sdk.common.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elvator.chat.sdk.R

/**
 * The screens' title bar: a back button (closes the activity given to [setActivity]), the title,
 * and a right-hand button ([rightImg], hidden until a screen shows it) that calls
 * [OnRightClickListener].
 */
class TopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnRightClickListener {
        fun onRightClick()
    }

    val backImg = AppCompatImageView(context)
    val titleView = AppCompatTextView(context)
    val rightImg = AppCompatImageView(context)
    private var activity: Activity? = null
    private var rightClickListener: OnRightClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A 44 dp button with 12 dp padding on each side leaves a 20 dp icon.
        val size = (44 * resources.displayMetrics.density).toInt()
        val pad = (12 * resources.displayMetrics.density).toInt()
        backImg.setImageResource(R.drawable.star_back)
        backImg.setPadding(pad, pad, pad, pad)
        // Goes through onBackPressed, so the activity's own back handling runs rather than a plain
        // finish; nothing happens before setActivity.
        backImg.setOnClickListener { activity?.onBackPressed() }
        addView(backImg, LayoutParams(size, size))
        titleView.setTextColor(Color.BLACK)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 1
        // Weight 1 with zero width gives the title all the space the two buttons leave; maxLines 1
        // keeps a long title on one line.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightImg.setPadding(pad, pad, pad, pad)
        rightImg.setImageResource(R.drawable.star_ic_customer)
        // With no listener set, the tap does nothing.
        rightImg.setOnClickListener { rightClickListener?.onRightClick() }
        rightImg.visibility = GONE
        addView(rightImg, LayoutParams(size, size))
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setOnRightClickListener(listener: OnRightClickListener?) {
        rightClickListener = listener
    }
}
