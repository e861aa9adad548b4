/*
 * Builds the JSON frames that the chat SDK sends, and turns received frames back into a Message.
 * Each get... builder fills fields on this bean, attaches a payload made by an SMsgContentBean
 * init method, and serializes the bean with MConstant.gson into UTF-8 bytes. The builders change
 * the receiver in place and set only the fields they need, so reusing one instance carries earlier
 * values, such as RelationSeq or Receiver, into later frames. The two receipt builders instead
 * return a new bean, and toMessage handles the inbound direction.
 */
package com.elvator.chat.sdk.bean

import com.google.gson.Gson
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.utils.Util
import java.util.UUID

private val gson: Gson by lazy { Gson() }

/**
 * The capitalized property names are the JSON keys, because Gson serializes field names as they
 * are written. Receiver defaults to an empty string rather than null.
 */
data class MsgInfoBean(
    var Type: Int = 0,
    var ChatID: String? = null,
    var Content: SMsgContentBean? = null,
    var SendTime: Long? = null,
    var CreatedTime: Long? = null,
    var Status: Int? = null,
    var RelationSeq: Long? = null,
    var Seq: Long? = null,
    var ID: String? = null,
    var ReplyMsg: MsgInfoBean? = null,
    var RelationSeqs:ArrayList<Long>? =null,
    var SenderSocketId:String?=null,
    var ReceiverSocketId:String?=null,
    var Sender: String? = null,
    var Receiver: String? = ""
    ) {

    private fun toJsonString(): String {
        // The full JSON of every outgoing frame is logged, content included.
        val json = MConstant.gson.toJson(this)
        WCommonUtil.wLog("将消息转为JsonString>>：$json")
        return json
    }

    private fun jsonStrToByteArray(): ByteArray {
        return toJsonString().toByteArray()
    }


    /**
     * 转换成工单消息统一实体的json
     */
    fun getCommonMsg(msg: Message): ByteArray {
        this.Type = msg.msg_type
        this.Sender = msg.sender
        this.CreatedTime = msg.createTime
        this.ChatID = msg.chatId
        this.ID = msg.message_id
        // Only type 2 keeps the receiver. Every other type sends an empty string.
        this.Receiver = if (2 == msg.msg_type) msg.receive else ""
        val msgContentBean = SMsgContentBean(msg.contentType)
        val content = msg.content
        this.Content = msgContentBean.initMsg(content)
        // If there is no reply, RelationSeq is left as is, so a value from an earlier use of this
        // instance stays in the frame.
        if (msg.reply_msg != null) {
            this.RelationSeq = msg.reply_msg.seq
        }
        return jsonStrToByteArray()
    }

    /**
     * 已删除的未读消息
     */
    fun getDeletedUnreadMsg(chatID: String?,sender:String?): ByteArray {
        this.Type = 4
        this.Sender = sender
        this.Receiver = ""
        this.ChatID = chatID
        // Adding a random UUID gives each call a new ID. A null sender is concatenated as the text
        // "null".
        this.ID =  Util.hashKeyForDisk(sender+ UUID.randomUUID().toString())
        val contentMsgBean = SMsgContentBean(1)
        contentMsgBean.initDeletedUnread()
        this.Content = contentMsgBean
        return jsonStrToByteArray()
    }
    /**
     * 心跳消息
     */
    fun getHeartbeatMsg(): ByteArray {
        // Only Type and Content are set, so any other fields already on this instance go out
        // unchanged.
        this.Type = 1
        val contentMsgBean = SMsgContentBean()
        contentMsgBean.initBreatheMsg()
        this.Content = contentMsgBean
        return jsonStrToByteArray()

    }
    /**
     * 消息撤回
     */
    fun getMsgWithdraw(msg: Message): ByteArray {
        this.Type = 16
        this.Sender = msg.sender
        this.CreatedTime = msg.createTime
        this.ChatID = msg.chatId
        this.ID = msg.message_id
        // RelationSeq carries the seq of the message being withdrawn, and no Content is attached.
        this.RelationSeq = msg.seq
        return jsonStrToByteArray()
    }

    /**
     * 已读
     */
    fun getReadReceiveMsg(msg: Message,receiver:String?,relationSeqs:ArrayList<Long>): ByteArray {
        this.Type = msg.msg_type
        this.Sender = msg.sender
        this.Receiver = receiver
        this.CreatedTime = msg.createTime
        this.ChatID = msg.chatId
        this.ID = msg.message_id
        this.RelationSeqs = relationSeqs
        return jsonStrToByteArray()
    }

    /**
     * 回执消息，发送方与接收方互换
     */
    fun getReceiptMsg(): ByteArray {
        // The receipt acknowledges this message's ID and Seq. Sender and Receiver are swapped so
        // the receipt travels back to the original sender.
        val contentBean = SMsgContentBean(1).initReceiptMsg(this.ID, this.Seq)
        val chatID = this.ChatID
        val receiver = this.Receiver
        val sender = this.Sender

        // Building a new bean keeps this instance unchanged. The ID prefix is the session id, or
        // the text "null" when cusResultBean is absent.
        return MsgInfoBean(
                ChatID = chatID,
                Type = 9,
                Receiver = sender,
                Sender = receiver,
                Content = contentBean,
                ID = Util.hashKeyForDisk(MConstant.cusResultBean?.session_id + UUID.randomUUID().toString())
        ).jsonStrToByteArray()
    }

    fun getReceiptMsgBean(): ReceiptContentMsgBean? {
        // Gson returns null when Content is null, because decodeMsg is then never called.
        return MConstant.gson.fromJson(Content?.decodeMsg(), ReceiptContentMsgBean::class.java)
    }

    /**
     * 回执消息
     */
    fun getReceiptMsg(chatId: String?, receiver: String?, id: Long?, seq: Long): ByteArray {
        val contentBean = SMsgContentBean(1).initReceiptMsg(id, seq)
        // Receiver is not passed, so it takes the default empty string, and the receiver argument
        // becomes the Sender.
        return MsgInfoBean(
                ChatID = chatId,
                Sender = receiver,
                Type = 9,
                Content = contentBean,
                ID = Util.hashKeyForDisk(MConstant.cusResultBean?.session_id + UUID.randomUUID().toString())
        ).jsonStrToByteArray()
    }

    /**
     * 转换为Message
     */
    fun toMessage(): Message {
        val message = Message()
        // A missing Seq or SendTime becomes 0.
        message.seq = this.Seq ?: 0
        message.message_id = this.ID
        message.content = this.Content?.decodeMsg()
        message.owner = MConstant.cusResultBean?.session_id
        message.chatId = this.ChatID
        message.sender = this.Sender
        message.receive = this.Receiver
        message.msg_type = this.Type
        message.sendTime = this.SendTime ?: 0
        // Every converted message is marked as sent successfully, whatever its Status field holds.
        message.msg_status = Constants.SEND_MESSAGE_SUCCESS

        message.contentType = this.Content?.Type ?: 0
        // 内容类型5转换为ContentBaseBean
        if (5 == message.contentType) {
            // Only content type 5 is parsed into contentBaseBean. For other types it stays unset.
            message.contentBaseBean = MConstant.gson.fromJson(message.content, ContentBaseBean::class.java)
        }
        return message
    }
}
