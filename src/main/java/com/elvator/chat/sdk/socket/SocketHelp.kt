/*
 * Parses each incoming socket frame into a MsgInfoBean, then routes it by its Type: it sends
 * receipts back through SocketUtil, saves or updates rows in IMDataBase, and tells StarChatUtil
 * listeners about new messages, status changes and offline-message hints. It also keeps a
 * heartbeat watchdog. startHeartOutTimer counts down once per second on a Timer thread, and a Type
 * 1 heartbeat reply arriving through msgAnalysis resets the count and stops that timer. Types 2
 * and 3 go on to buildMessage after their receipt. buildMessage posts some database writes to
 * mHandler, so those writes run later than the rest of resolve.
 */
package com.elvator.chat.sdk.socket

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.google.gson.Gson
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the heartbeat state that both the Timer thread and the message path change. It also holds
 * the context used to reach the IMDataBase and SocketUtil singletons.
 */
internal class SocketHelp(
    private val context: Context,
    private val socketUtil: SocketUtil,
    private val viewModel: ChatViewModel
) {
    private val gson: Gson by lazy { Gson() }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object. Writes
     * posted from buildMessage therefore run on that thread.
     */
    val mHandler = Handler()
    private var timer: Timer? = null
    /**
     * Counts the ticks left before a forced disconnect. A heartbeat reply in resolve sets it back
     * to 3.
     */
    var heartTimeOutTimes = 3
    /**
     * Set to true by the Type 1 heartbeat reply in resolve. While it is true, the timer tick will
     * not close the connection.
     */
    var isHeartBack = false

    fun startHeartOutTimer() {
        // Cancels any earlier timer first, so only one countdown runs at a time.
        stopTimer()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The schedule starts with delay 0, so the first tick runs at once. Starting from
                // 3, the count goes 2 at 0 s, 1 at 1 s and 0 at 2 s. If no reply has come by then,
                // the link closes about two seconds after the start. The check is for exactly
                // zero, so later ticks go negative and do not close again.
                heartTimeOutTimes--
                if (heartTimeOutTimes == 0 && !isHeartBack) {
                    "心跳连接超时后主动断开并重连！".wLogE()
                    socketUtil.closeConnect(false)
                }
            }
        }, 0, 1000)
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * 获取当前UTC时间
     */
    fun getCurrentUtcTime() {
        // Adds the server offset that resolve stored from the first heartbeat reply, or 0 when no
        // reply has come yet. The result is written to the log.
        val time = System.currentTimeMillis() + (MConstant.timeDifference?.toLong() ?: 0)
        ("获取到当前时间为：" + time).wLog()
    }

    fun getHeartbeatMsg(): ByteArray {
        return MsgInfoBean().getHeartbeatMsg()
    }

    fun msgAnalysis(buf: ByteBuffer?) {
        // A null buffer is dropped without logging.
        if (buf == null) return
        // Any exception from decoding, Gson parsing or resolve is caught here and logged. This
        // includes a JSONException from the Type 8 and Type 13 branches, so a bad frame never
        // reaches the socket reader.
        try {
            val jStr = WCommonUtil.toStringWithString(buf)
            "收到消息并解析后》》jStr:$jStr".wLog()
            val bean = gson.fromJson(jStr, MsgInfoBean::class.java)
            ("Base64解码后》MSG:" + bean.Content?.decodeMsg()).wLog()
            resolve(bean)
        } catch (e: Exception) {
            "消息解析异常：$e".wLogE()
        }
    }

    @Throws(JSONException::class)
    private fun resolve(bean: MsgInfoBean) {
        // Types that match no branch are ignored with no receipt.
        when (bean.Type) {
            // 心跳回包
            1 -> {
                isHeartBack = true
                heartTimeOutTimes = 3
                // Only the first heartbeat reply sets the time offset; later replies leave it as
                // it is.
                if (MConstant.timeDifference == null) {
                    MConstant.timeDifference = bean.Content?.getTs()
                }
                stopTimer()
            }

            2, 3 -> {
                // Type 3 is acknowledged as a batch up to its Seq, or 0 when Seq is null. Type 2
                // gets a per-message receipt. Both then reach the else branch of buildMessage.
                if (bean.Type == 3) {
                    socketUtil.batchReceipt(
                        bean.ChatID,
                        bean.Seq?.toLong() ?: 0L,
                        false
                    )
                } else {
                    socketUtil.receipt(bean)
                }
                buildMessage(bean)
            }

            4 -> {
                val msg = bean.Content?.getCMDMsg()
                "进入指令:$msg".wLog()
                when (msg?.Type) {
                    // For command types 1 and 8, the listener gets status 0 with the decoded text,
                    // unless the socket is already marked completely off. The connection is closed
                    // with true in either case.
                    1, 8 -> {
                        ("收到强制离线提示：" + SocketUtil.getInstance(context).isCompletelyOffSocket).wLog()
                        if (!SocketUtil.getInstance(context).isCompletelyOffSocket) {
                            socketUtil.mConnectListener.connectStatus(
                                0,
                                bean.Content?.decodeMsg()
                            )
                        }
                        socketUtil.closeConnect(true)
                    }

                    2 -> {
                        "当前账号已经离线！！".wLog()
                    }

                    // The callback gives a chat id and seq, which are passed on to the
                    // offline-message listener.
                    3 -> {
                        //收到离线消息
                        msg?.getChatIdAndSeq { chatId, seq ->
                            "离线消息chatId:$chatId>>>seq:$seq".wLog()
                            StarChatUtil.getInstance()
                                .notifyOfflineMessageListener(chatId, seq)
                        }
                    }

                    else -> {}
                }
            }

            9 -> socketUtil.processingReceipt(bean)

            // 消息发送出错
            8 -> {
                var msgId: String? = null
                val hintBean = bean.Content?.getHintContentBean()
                // The message id comes from the frame ID, or from the decoded hint content when ID
                // is empty. Either may be null.
                msgId = if (TextUtils.isEmpty(bean.ID)) {
                    hintBean?.decodeContent()
                } else {
                    bean.ID
                }
                ("错误的消息数据：" + hintBean + ">>>" + "msgId：" + msgId).wLog()
                socketUtil.sMessageMap.remove(msgId)
                val messageBean = Message()
                messageBean.message_id = msgId
                messageBean.msg_status = Constants.SEND_MESSAGE_FAILED
                messageBean.chatId = bean.ChatID
                messageBean.item_type = 0
                // With no hint bean the hint is -1, so the else branch stores the message as
                // failed.
                messageBean.hint = hintBean?.Type ?: -1
                when (messageBean.hint) {
                    // Hint 10003 is treated as success, not failure. The status is overwritten,
                    // the row is saved and listeners are told. Then the records for that id are
                    // reloaded through the view model.
                    10003 -> {
                        messageBean.msg_status = Constants.SEND_MESSAGE_SUCCESS
                        IMDataBase.getInstance(context).updateMessage(messageBean)
                        StarChatUtil.getInstance().notifyUpdateMessageStatus(messageBean)
                        if (null != msgId) {
                            viewModel.queryMessageRecordsFromMsgId(
                                context,
                                bean.ChatID,
                                msgId
                            )
                        }
                    }

                    // 按服务端序号拉取离线消息
                    10009 -> {
                        // The decoded hint content must be JSON. For example {"SVE_SEQ":120} loads
                        // offline messages for the chat from seq 120. A missing or zero SVE_SEQ
                        // loads nothing. This branch writes nothing to the database.
                        val jobj = hintBean?.decodeContent()
                        if (null != jobj) {
                            val serverSeq =
                                JSONObject(jobj).optLong("SVE_SEQ")
                            "拉离线消息 loadOfflineMessage serverSeq：$serverSeq".wLog()
                            if (0L != serverSeq) {
                                socketUtil.loadOfflineMessage(
                                    bean.ChatID,
                                    serverSeq
                                )
                            }
                        }
                    }

                    else -> {
                        IMDataBase.getInstance(context).updateMessage(messageBean)
                        StarChatUtil.getInstance().notifyUpdateMessageStatus(messageBean)
                    }
                }
            }

            10 -> {
                var content: String? = null
                // The payload is nested. The decoded text is JSON whose Content field is itself
                // Base64. Only the two command strings checked below go to the receive listener,
                // and every other value is dropped.
                val text = bean.Content?.decodeMsg()
                if (null != text) {
                    val msgData = WCommonUtil.toJSONObject(text)
                    if (null != msgData) {
                        val encoded = msgData.optString("Content")
                        if (null != encoded) {
                            content = WCommonUtil.fromBase64String(encoded)
                        }
                    }
                }
                if ("update_button_list".equals(content) || "flow_complaint_finished".equals(
                        content
                    )
                ) {
                    val message = Message()
                    message.chatId = (bean.ChatID)
                    message.msg_type = (bean.Type)
                    // The content type falls back to 3 when the frame content has no Type.
                    message.contentType = (bean.Content?.Type ?: 3)
                    message.content = (content)
                    StarChatUtil.getInstance().notifyReceiveMessageListener(message)
                }
            }

            // 批量更新已读状态
            17 -> {
                socketUtil.receipt(bean)
                // Each relation seq marks one message as read with status 7. Entries that are zero
                // or null are skipped, and an empty or null list changes nothing.
                val l = bean.RelationSeqs
                if (l != null && l.isNotEmpty()) {
                    for (i in 0 until l.size) {
                        val seq: Long = bean.RelationSeqs?.get(i) ?: 0
                        if (seq > 0) {
                            val message = Message()
                            message.seq = seq
                            message.chatId = (bean.ChatID)
                            message.read_num = 1
                            message.msg_status = 7
                            IMDataBase.getInstance(context)
                                .updateMsgStatusAndReadNum(message)
                            StarChatUtil.getInstance().notifyUpdateMessageStatus(message)
                        }
                    }
                }
            }

            // Types 7, 18 and 19 are handled the same way: a receipt is sent, then the converted
            // message is saved.
            7 -> {
                socketUtil.receipt(bean)
                val messageExplain = bean.toMessage()
                IMDataBase.getInstance(context).saveMessage(messageExplain, true)
            }

            18 -> {
                socketUtil.receipt(bean)
                val messageFb = bean.toMessage()
                IMDataBase.getInstance(context).saveMessage(messageFb, true)
            }

            19 -> {
                socketUtil.receipt(bean)
                val message = bean.toMessage()
                IMDataBase.getInstance(context).saveMessage(message, true)
            }

            14 -> {
                socketUtil.receipt(bean)
            }

            // The message at RelationSeq in this chat is retyped to 16, which is the same type
            // toReplyMsg gives a quoted message with Status 2.
            16 -> {
                socketUtil.receipt(bean)
                val message = Message()
                message.seq = bean.RelationSeq?.toLong() ?: 0L
                message.chatId = (bean.ChatID)
                message.msg_type = (16)
                IMDataBase.getInstance(context).updateMsgType(message)
                StarChatUtil.getInstance().notifyUpdateMessageStatus(message)
            }

            13 -> {
                socketUtil.receipt(bean)
                val message = Message()
                message.item_type = 2
                message.msg_type = (13)
                message.seq =
                    bean.Seq?.toLong() ?: 0L
                val content = bean.Content?.decodeMsg()
                // Null or non-JSON content throws here, and msgAnalysis catches it. In that case
                // the receipt above has already been sent.
                val jsonData = JSONObject(content)
                if ("player_finished".equals(
                        jsonData.optString(
                            "msg_type",
                            ""
                        )
                    )
                ) {
                    StarChatUtil.getInstance().setNeed_build_new_custom(true)
                }
                // The chat id is read from the JSON payload, not from the frame's ChatID.
                message.chatId = (jsonData.optString("chat_id", ""))
                message.sendTime = jsonData.optLong("time_at", 0)
                message.content = content
                message.owner = MConstant.cusResultBean?.session_id
                var msgId = bean.ID
                // With no frame ID, the id is a hash of the session id plus a random UUID, so each
                // fallback id is different.
                if (TextUtils.isEmpty(msgId)) {
                    msgId = Util.hashKeyForDisk(
                        MConstant.cusResultBean?.session_id + UUID.randomUUID().toString()
                    )
                }
                message.message_id = msgId
                IMDataBase.getInstance(context).saveMessage(message, true)
            }
        }
    }

    /**
     * Decodes the content once. The Type 13 branch parses it, and the else branch sends it as the
     * session's latest text.
     */
    private fun buildMessage(bean: MsgInfoBean) {
        val jobj = bean.Content?.decodeMsg()
        when (bean.Type) {
            7 -> {
                val messageBean = bean.toMessage()
                messageBean.msg_status = Constants.SEND_MESSAGE_SUCCESS
                IMDataBase.getInstance(context).saveMessage(messageBean, true)
            }

            13 -> {
                if (null != jobj) {
                    // Unlike the Type 13 branch in resolve, a JSON error here is printed and
                    // skipped instead of going up to msgAnalysis.
                    try {
                        val obj = WCommonUtil.toJSONObject(jobj)
                        if (null != obj) {
                            if ("player_finished".equals(
                                    obj.optString(
                                        "msg_type",
                                        ""
                                    )
                                )
                            ) {
                                StarChatUtil.getInstance().setNeed_build_new_custom(true)
                            }
                            val customFbBean = Message()
                            customFbBean.msg_status = Constants.SEND_MESSAGE_SUCCESS
                            customFbBean.item_type = 2
                            customFbBean.seq =
                                bean.Seq?.toLong() ?: 0L
                            customFbBean.msg_type = (13)
                            customFbBean.chatId = (obj.optString("chat_id", ""))
                            customFbBean.sendTime = obj.optLong("time_at", 0)
                            customFbBean.content = (jobj)
                            customFbBean.owner = MConstant.cusResultBean?.session_id
                            var msgId = bean.ID
                            if (TextUtils.isEmpty(msgId)) {
                                msgId = Util.hashKeyForDisk(
                                    MConstant.cusResultBean?.session_id + UUID.randomUUID().toString()
                                )
                            }
                            customFbBean.message_id = msgId
                            IMDataBase.getInstance(context).saveMessage(customFbBean, true)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            14 -> {}

            else -> {
                val messageBean = bean.toMessage()
                messageBean.item_type = 1
                messageBean.msg_status = Constants.SEND_MESSAGE_SUCCESS
                // Reply fields are filled unless ReplyMsg has a Seq equal to 0. For example, a
                // null ReplyMsg still sets reply_seq from RelationSeq, and reply_msg stays null. A
                // Seq of "0" skips both fields.
                if (bean.ReplyMsg == null || bean.ReplyMsg?.Seq == null || bean.ReplyMsg?.Seq!!.toLong() != 0L) {
                    messageBean.reply_seq = (bean.RelationSeq?.toLong() ?: 0L)
                    messageBean.reply_msg = (toReplyMsg(bean.ReplyMsg))
                }
                // The save and the session update run together on the handler's thread, after
                // resolve has returned, in the order they were posted.
                mHandler.post {
                    IMDataBase.getInstance(context).saveMessage(messageBean, true)
                    IMDataBase.getInstance(context)
                        .updateSessionNewMsg(
                            messageBean.chatId,
                            jobj
                        )
                }
            }
        }
    }

    /**
     * A null bean returns null, which leaves reply_msg empty.
     */
    private fun toReplyMsg(bean: MsgInfoBean?): Message? {
        var replyMsg: Message? = null
        if (null != bean) {
            replyMsg = Message()
            replyMsg.seq = bean.Seq?.toLong() ?: 0L
            // Status 2 marks the quoted message with type 16.
            if (null != bean.Status && 2 == bean.Status?.toInt()) {
                replyMsg.msg_type = (16)
            }
            replyMsg.contentType = (bean.Content?.Type ?: 0)
            replyMsg.content = (bean.Content?.decodeMsg())
            replyMsg.sender = (bean.Sender)
            ("回复引用的消息:" + replyMsg.content).wLog()
        }
        return replyMsg
    }


}
