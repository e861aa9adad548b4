/*
 * Shows a popup with "locate" and "view original" actions for a message that quotes another
 * message. Popups use two passes. If the content has never been laid out, it is first shown
 * invisibly at 0,0 so it can be measured. The global-layout callback then dismisses it and shows
 * it again above or below the anchor. Each positioning pass calls initMsgType to resolve
 * replyMsgType, where -1 means unknown and 16 means withdrawn. Taps go through isOperation, which
 * either toasts and dismisses or passes code 2 or 3 with the message to the listener.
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
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil

class MsgLookPop(
    private val context: Context?
) : PopupWindow(context), ViewTreeObserver.OnGlobalLayoutListener {
    private val bing by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.star_pop_msg_loock,
            null,
            false
        ) as StarPopMsgLoockBinding
    }
    /**
     * Anchor view's screen position: x at index 0, y at index 1.
     */
    private val location = IntArray(2)
    private var replyMsgType: Int = -1
    private var listener: MsgOperationCallback? = null
    private var parent: View? = null
    private var msg: Message? = null

    fun setOnPopClickListener(listener: MsgOperationCallback) {
        this.listener = listener
    }

    /**
     * 获取被回复消息的消息类型
     */
    private fun initMsgType() {
        //16 表示消息已撤回
        msg?.let {
            val replySeq = it.reply_seq
            if(replySeq < 0) {
                replyMsgType = 16
                return@let
            }
            // Falls back to the message itself when it carries no reply_msg.
            val replyMsgMsgType = (msg?.reply_msg ?: msg)?.msg_type
            if(replyMsgMsgType == 16) {
                replyMsgType = 16
                return@let
            }

            val seq = (msg?.reply_msg ?: msg)?.seq
            // The database is consulted only for a positive seq, so null or 0 skips straight to
            // the remote check.
            if (seq != null && seq > 0) {
                replyMsgType = IMDataBase.getInstance(context).queryByMessageMsgType(seq.toString(), null)
            }

            if (replyMsgType == -1) {
                // Until this callback runs, replyMsgType stays -1, so a tap in the meantime shows
                // the "try again later" toast.
                ConnectionUtil.getInstance().loadOldMessages(msg?.chatId,true,0,seq?:0,1){
                    if(it != null){
                        val items = (it as LoadOldMsgResult).items
                        if(items != null && items.isNotEmpty()) {
                            // The first returned item with status 2 is treated as withdrawn (16).
                            // Any other status becomes 0, which allows the action.
                            replyMsgType = if(items.first()?.status == 2) 16 else 0
                        }
                    }
                }
            }
        }
    }
    /**
     * type is the action code passed to the listener: 2 for locate, 3 for view original. Both
     * failure cases dismiss the popup without calling the listener.
     */
    private fun isOperation(type:Int){
        if (16 == replyMsgType){
            context?.getString(R.string.star_messageWithdrawnCcannotViewedOrLocated)?.let {
                it.toast(context)
            }
            dismiss()
        }else if (-1 == replyMsgType){
            context?.getString(R.string.star_operationFailedPleaseAgainLater)?.let {
                it.toast(context)
            }
            dismiss()
        }else{
            msg?.let {
                listener?.back(type,it)
            }
        }

    }

    init {
        contentView = bing.root
        isOutsideTouchable = true
        // The background is set together with isOutsideTouchable so that touches outside the popup
        // dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bing.tvLocate.setOnClickListener {
            isOperation(2)
        }
        bing.tvLookOriginal.setOnClickListener {
            isOperation(3)
        }
        // Fires each time the content lays out, including the first measuring pass started from
        // shopPopWindow.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun shopPopWindow(view: View,msg: Message) {
        this.msg = msg
        parent = view
        view.getLocationOnScreen(location)
        // A height of 0 means the view has not been measured yet. It is shown invisibly so layout
        // runs, and onGlobalLayout then places it properly.
        if (bing.root.height == 0) {
            bing.root.visibility = View.INVISIBLE
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        } else {
            show()
        }
    }

    override fun onGlobalLayout() {
        dismiss()
        show()
    }

    private fun show() {
        val parent = parent ?: return
        // Undoes the INVISIBLE state used for the measuring pass.
        bing.root.visibility = View.VISIBLE
        initMsgType()
        // An anchor within 200 px of the screen top leaves no room above, so the popup drops below
        // it with the upward triangle.
        if (location[1] < 200){
            bing.imgTriangleBottom.visibility = View.GONE
            bing.imgTriangleTop.visibility = View.VISIBLE

            showAsDropDown(parent)
        }else{
            bing.imgTriangleTop.visibility = View.GONE
            bing.imgTriangleBottom.visibility = View.VISIBLE
            // Sits directly above the anchor. For example, an anchor at y=500 and a popup 120 px
            // tall give y=380, left-aligned with the anchor's x.
            val y = location[1] - bing.root.height
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], y)
        }
    }

}
