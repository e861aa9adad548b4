/*
 * Holds one history record as the server sends it and turns it into a chat Message with toMessage.
 */
package com.elvator.chat.sdk.http.result

import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.entity.Message

/**
 * One stored message of the history (`api/message/records`): what the socket message carries
 * (MsgInfoBean), with the content already decoded.
 */
data class LoadOldMsg(
    var id: String? = null,
    var seq: Long = 0L,
    var type: Int = 0,
    var relation_seq: Long? = null,
    var chat_id: String? = null,
    var content_type: Int = 0,
    var content: String? = null,
    var sender: String? = null,
    var receiver: String? = null,
    var send_time: Long? = null,
    var created_at: Long? = null,
    var status: Int = 0
) {
    /** As a chat row, the way MsgInfoBean.toMessage makes one from a socket message. */
    fun toMessage(): Message {
        val message = Message()
        message.seq = seq
        message.message_id = id
        message.content = content
        // The owner is the current customer session, or null before one exists.
        message.owner = MConstant.cusResultBean?.session_id
        message.chatId = chat_id
        message.sender = sender
        message.receive = receiver
        message.msg_type = type
        // Missing times become 0.
        message.sendTime = send_time ?: 0
        message.createTime = created_at ?: 0
        // Stored records are always marked as sent successfully.
        message.msg_status = Constants.SEND_MESSAGE_SUCCESS
        // Unlike the other fields, content_type is copied last, after the status.
        message.contentType = content_type
        return message
    }
}
