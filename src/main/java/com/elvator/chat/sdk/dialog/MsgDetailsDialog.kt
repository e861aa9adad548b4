/*
 * Shows one chat message in a full-screen dialog that closes on a tap. Callers must call builder()
 * before show(msg). Until then dialog is null, the dialog never appears, and show(msg) only
 * changes the views of the unattached binding. Messages with contentType 2 reveal layoutContent.
 * Any other message has its contentTxt rendered into tvReplyContent through
 * WCommonUtil.htmlToString.
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBinding
import com.elvator.chat.sdk.entity.Message

/**
 * 消息详情对话框
 */
class MsgDetailsDialog(
    private val activity: Activity,
    private val chatControl: ChatControl? = null
) {

    private val bing: StarPopMsgLookDetailsBinding by lazy {
        DataBindingUtil.inflate<StarPopMsgLookDetailsBinding>(
            LayoutInflater.from(activity),
            R.layout.star_pop_msg_look_details,
            null,
            false
        )
    }
    private val dp40: Int by lazy { ScreenUtils.dp2px(activity, 40f) }
    private val dWidth: Int by lazy { ScreenUtils.getScreenWidth(activity) }
    private val dHeight: Int by lazy { ScreenUtils.getScreenHeight(activity) }
    private val display: Display
    private var dialog: Dialog? = null

    private fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Only fetches the default display; the dialog itself is created by builder().
     */
    init {
        //获取窗口管理服务
        val mWindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = mWindowManager.defaultDisplay
    }

    fun builder(): MsgDetailsDialog {
        dialog = Dialog(activity, R.style.AlertDialogStyle)
        val view = bing.root
        dialog?.setContentView(view)
        // Sizes the content to the full screen width and height in pixels, and the listener below
        // makes a tap anywhere on it dismiss the dialog.
        view.layoutParams = FrameLayout.LayoutParams(dWidth, dHeight)
        view.setOnClickListener { dismiss() }
        return this
    }

    fun show(msg: Message) {
        // Displays the dialog first and fills it afterwards; both run in the same call, so the
        // content is set before the next frame draws.
        show()
        // Hides both areas first because the binding is reused between calls, so a view left
        // visible by the previous message would otherwise stay visible.
        bing.tvReplyContent.visibility = View.GONE
        bing.layoutContent.visibility = View.GONE
        if (2 == msg.contentType) {
            bing.layoutContent.visibility = View.VISIBLE
        } else {
            val replyContent = bing.tvReplyContent
            WCommonUtil.htmlToString(replyContent, msg.contentTxt, true)
            replyContent.visibility = View.VISIBLE
            // Gives the text view its own dismiss handler, so tapping the message text also closes
            // the dialog.
            replyContent.setOnClickListener { dismiss() }
        }
    }

    private fun show() {
        // Skips showing once the activity is finishing, because a dialog cannot be added to a
        // window that is being torn down.
        if (!activity.isFinishing) {
            dialog?.show()
        }
    }

}
