/*
 * Shows a popup offering "withdraw" and "copy" for a message, using the same measure-then-position
 * pattern as the look popup. shopPopWindow records the message, optional copy text and anchor
 * position. When the content has not been measured, it shows an invisible copy so that
 * onGlobalLayout can dismiss and reposition it. Withdraw passes code 1 and the message to the
 * listener. Copy puts text on the clipboard and dismisses.
 */
package com.elvator.chat.sdk.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil

import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarPopMoreOperationBinding
import com.elvator.chat.sdk.entity.Message

class MsgWithdrawPop(context: Context) :
    PopupWindow(context), ViewTreeObserver.OnGlobalLayoutListener {
    private val bing by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.star_pop_more_operation,
            null,
            false
        ) as StarPopMoreOperationBinding
    }
    private val location = IntArray(2)
    private var listener: MsgOperationCallback? = null
    private var copyText: String? = null
    private var parent: View? = null
    private var msg: Message? = null

    fun setOnPopClickListener(listener: MsgOperationCallback) {
        this.listener = listener
    }

    init {
        contentView = bing.root
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bing.tvWithdraw.setOnClickListener {
            msg?.let {
                listener?.back(1,it)
            }
        }
        bing.tvCopy.setOnClickListener {
            // Explicit copyText takes precedence. When it is null, the message's contentTxt is
            // copied.
            WCommonUtil.copyToClipboard(context, copyText ?: msg?.contentTxt)
            dismiss()
        }

        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * isWithdraw and isCopy choose which buttons appear. The divider shows only when both do.
     */
    fun shopPopWindow(
        view: View,
        isWithdraw: Boolean, isCopy: Boolean = true,
        //  添加需要操作的实体类
        msg: Message,
        copyText: String? = null,
    ) {
        this.copyText = copyText
        this.msg = msg
        parent = view
        view.getLocationOnScreen(location)
        val height = bing.root.height
        with(WCommonUtil) {
            "准备创建消息撤回弹窗----${height}".wLog()
        }
        // 0 means the content has never been laid out, so an invisible first show at 0,0 lets it
        // be measured before show() positions it.
        if (height == 0) {
            bing.root.visibility = View.INVISIBLE
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        } else {
            show()
        }

        // Button visibility is set after the show call. A resulting size change triggers another
        // layout, and onGlobalLayout re-centers the popup with the new width.
        bing.apply {
            tvWithdraw.visibility = if (isWithdraw) View.VISIBLE else View.GONE
            tvCopy.visibility = if (isCopy) View.VISIBLE else View.GONE
            viewDivider.visibility = if (isCopy && isWithdraw) View.VISIBLE else View.GONE
        }
    }

    override fun onGlobalLayout() {
        dismiss()
        show()
    }

    /**
     * Centers the popup horizontally on the anchor and places it below the anchor when the anchor
     * is within 200 px of the screen top, otherwise above it.
     */
    private fun show() {
        val parent = parent ?: return
        bing.root.visibility = View.VISIBLE
        val x = bing.root.width / 2
        val y = bing.root.height
        var parentX = 0
        var parentY = 0

        if (location[1] < 200) {
            bing.imgTriangleBottom.visibility = View.GONE
            bing.imgTriangleTop.visibility = View.VISIBLE
            // Below the anchor: its top edge plus its height.
            parentY = location[1] + parent.height
        } else {
            // Above the anchor. For example, an anchor top of 600 and a popup 100 px tall give
            // 500.
            parentY = location[1] - y
            bing.imgTriangleTop.visibility = View.GONE
            bing.imgTriangleBottom.visibility = View.VISIBLE
        }
        // 水平方向与锚点 View 居中对齐
        parentX = location[0] + parent.width / 2 - x

        showAtLocation(parent, Gravity.NO_GRAVITY, parentX, parentY)
    }
}
