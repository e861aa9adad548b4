/*
 * Drives the chat screen's outgoing actions on top of a private ChatControl. It builds Message
 * objects for text, script-library, focus and media sends. Text and script-library sends are shown
 * in the adapter, saved through IMDataBase and pushed through SocketUtil, in that order, and the
 * list then scrolls to the end. Session data is read from cusResult, which starts as the
 * constructor value and is replaced each time the token timer logs in again, so later sends use
 * the refreshed session_id. Once startUpdateTokenTimer is called, a timer keeps running until
 * stopUpdateTokenTimer cancels it.
 */
package com.elvator.chat.sdk.control

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class PublicChatControl(
    val activity: AppCompatActivity,
    val binding: StarActChatBinding,
    val viewModel: ChatViewModel,
    val adapter: NewChatAdapter,
    val chatId: String,
    private val chatType: Int,
    private var cusResult: CusResult
) {
    /**
     * Built from the same activity; it supplies presetSeq for new messages from the adapter data,
     * opens the camera and album, and sends read receipts.
     */
    private val control: ChatControl = ChatControl(activity)
    /***
     *   添加emoji到输入框
     * */
    fun addEmojiToInput(input: EditText?, emoji: EmoResult.Emoji?) {
        if (emoji == null || input == null) return
        // The emoji goes in at the start of the cursor or selection, and any selected text stays
        // in place.
        val index = input.selectionStart//获取光标所在位置
        val editable: Editable = input.text
        editable.insert(index, emoji.emoji)//光标所在位置插入文字
    }

    //    0:拍照  1:相册
    fun selectImg(type: Int = 0) {
        // This message carries the chat and session fields plus presetSeq and goes to ChatControl
        // along with the picker request; the lambda later receives a Message to show.
        val message = Message()
        message.chatId = chatId
        message.chat_type = chatType
        message.receive = cusResult.session_id
        message.msg_status = Constants.SEND_MESSAGE_TO_BE_SENT
        message.msg_type = 3
        message.presetSeq = control.getPresetSeq(adapter.data, null)
        // A type other than 0 or 1 builds the message but opens nothing.
        if (type == 0) {
            control.openCamera(activity, message) {
                (it as Message).run {
                    // Once it is shown, the list jumps to the new last item and the more panel is
                    // hidden if it was open.
                    adapter.addDataMsg(this)
                    binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    if (binding.layoutMore.visibility == View.VISIBLE) {
                        binding.layoutMore.visibility = View.GONE
                    }
                }
            }
        } else if (type == 1) {
            control.openPhoto(activity, message) {
                (it as Message).run {
                    adapter.addDataMsg(this)
                    binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    if (binding.layoutMore.visibility == View.VISIBLE) {
                        binding.layoutMore.visibility = View.GONE
                    }
                }
            }
        }
    }

    /***
     *   处理其他未读信息
     * */
    fun sendDeletedMsg() {
        val deletedUnreadMsg = MsgInfoBean().getDeletedUnreadMsg(chatId, cusResult.session_id);
        SocketUtil.getInstance(activity).sendMessage(deletedUnreadMsg)
    }

    /***
     *   将进入页面会话焦点发送到后台
     * */
    fun sendFocusedMsg(referer: String? = null) {
        // Nothing is sent without a referer, or while StarChatUtil reports
        // isNeed_build_new_custom.
        if (referer.isNullOrEmpty() || StarChatUtil.getInstance().isNeed_build_new_custom) return
        val message = Message()
        message.item_type = 0
        // The id is hashKeyForDisk of session_id joined with a random UUID, so repeated calls hash
        // different input.
        message.message_id = Util.hashKeyForDisk("${cusResult.session_id}${UUID.randomUUID()}")
        message.sender = cusResult.session_id
        message.chatId = chatId
        // currentUtcTime is divided by 1000 to get seconds; for example 12,345 becomes 12.
        val currentTimeSecond = MConstant.currentUtcTime / 1000
        message.sendTime = currentTimeSecond
        message.createTime = currentTimeSecond
        message.content = referer
        message.msg_type = 15
        message.chat_type = 15
        message.contentType = 1
        SocketUtil.getInstance(activity).sendMsg(message)
    }

    /***
     *   发送文本消息
     * */
    fun sendMsg(reply_msg: Message? = null) {
        val msgContent = binding.editText.text.toString()
        // Input that is only whitespace shows a prompt and sends nothing; otherwise the untrimmed
        // text is sent.
        if (msgContent.trim().isEmpty()) {
            activity.getString(R.string.star_whatAreYouGoingToSay).toast()
        } else {
            val currentTimeSecond = MConstant.currentUtcTime / 1000
            val mPresetMsg = Message();
            mPresetMsg.sendTime = currentTimeSecond
            mPresetMsg.content = msgContent
            mPresetMsg.item_type = 0
            mPresetMsg.isSelf = true
            mPresetMsg.message_id = Util.hashKeyForDisk("${cusResult.session_id}${UUID.randomUUID()}")
            mPresetMsg.msg_type = 3
            mPresetMsg.createTime = currentTimeSecond
            mPresetMsg.sender = cusResult.session_id
            mPresetMsg.chatId = chatId
            mPresetMsg.chat_type = chatType
            mPresetMsg.owner = cusResult.session_id
            mPresetMsg.contentType = 1
            mPresetMsg.presetSeq = control.getPresetSeq(adapter.data, null)
            mPresetMsg.reply_msg = reply_msg
            // While a new customer is still being built, the message starts as loading instead of
            // to-be-sent.
            mPresetMsg.msg_status =
                if (StarChatUtil.getInstance().isNeed_build_new_custom) Constants.SEND_MESSAGE_LOADING else Constants.SEND_MESSAGE_TO_BE_SENT
            // The order is: clear the input, show the message, save it with the true flag, send
            // it, then scroll.
            binding.editText.setText("")
            adapter.addDataMsg(mPresetMsg)
            IMDataBase.getInstance(activity)
                .saveMessage(mPresetMsg, true)
            SocketUtil.getInstance(activity).sendMsg(mPresetMsg)
            binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            isFirstSendMsg = false
        }
    }

    /***
     *   给服务器发送消息已读
     * */
    fun sendReadReceiveMsg(item: Message) {
        // Wraps the one message in a single-item list for the list overload.
        sendReadReceiveMsg(arrayListOf(item))
    }

    /***
     *   发送远程话术库消息
     * */
    fun sendSpeechMsg(speechItem: SpeechItem) {
        val session_id = cusResult.session_id
        // The whole SpeechItem becomes the JSON content, and the receive field is left empty.
        val msgContentJson = MConstant.gson.toJson(speechItem)
        "发送的话术库消息 Content:$msgContentJson".wLog()

        val currentTimeSecond = MConstant.currentUtcTime / 1000
        val mPresetMsg = Message();
        mPresetMsg.sendTime = currentTimeSecond
        mPresetMsg.content = msgContentJson
        mPresetMsg.item_type = 0
        mPresetMsg.isSelf = true
        mPresetMsg.message_id = Util.hashKeyForDisk("${session_id}${UUID.randomUUID()}")
        mPresetMsg.receive = ""
        mPresetMsg.msg_type = 18
        mPresetMsg.createTime = currentTimeSecond
        mPresetMsg.sender = session_id
        mPresetMsg.chatId = chatId
        mPresetMsg.chat_type = chatType
        mPresetMsg.owner = session_id
        mPresetMsg.contentType = 1
        mPresetMsg.presetSeq = control.getPresetSeq(adapter.data, null)
        mPresetMsg.msg_status =
            if (StarChatUtil.getInstance().isNeed_build_new_custom) Constants.SEND_MESSAGE_LOADING else Constants.SEND_MESSAGE_TO_BE_SENT
        adapter.addDataMsg(mPresetMsg)
        IMDataBase.getInstance(activity)
            .saveMessage(mPresetMsg, true)
        SocketUtil.getInstance(activity).sendMsg(mPresetMsg)
        binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Token refresh interval: 2 * 3600 * 1000 = 7,200,000 ms (two hours). It is used both as the
     * first delay and as the period.
     */
    private val postDelayed = 2 * 3600 * 1000L
    private var timer: Timer? = null
    private var isFirstSendMsg = true
    /**
     * Bound to the looper of the thread that first reads it; it is null if that thread has no
     * looper.
     */
    val handler by lazy { Looper.myLooper()?.let { Handler(it) } }

    /***
     *   启动 token 刷新定时器
     * */
    fun startUpdateTokenTimer() {
        // Cancelling any earlier timer first keeps at most one refresh timer running.
        stopUpdateTokenTimer()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own background thread. If rqLoginBean is null, the tick does
                // nothing.
                MConstant.rqLoginBean?.let {
                    viewModel.login(it) { result, msg ->
                        result?.let {
                            // A successful login replaces cusResult and pushes the new token to
                            // the socket, MConstant and NConstant; a null result leaves the old
                            // session as it was.
                            cusResult = it
                            SocketUtil.getInstance(activity).setToken(it.token)
                            MConstant.cusResultBean = it
                            NConstant.TOKEN = it.token
                        }
                    }
                }
            }
        }, postDelayed, postDelayed)
    }

    /***
     *   关闭定时器
     * */
    fun stopUpdateTokenTimer() {
        // Does nothing when no timer is running. After cancel the field is cleared, so a later
        // start creates a fresh timer.
        timer?.run {
            cancel()
            timer = null
        }
    }

    /**
     * Both read-receipt overloads end here and pass the list to ChatControl.
     */
    fun sendReadReceiveMsg(items: List<Message>) {
        control.sendReadReceiveMsg(items)
    }
}
