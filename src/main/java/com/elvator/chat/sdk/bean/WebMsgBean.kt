/*
 * Holds the routing and ordering fields of a chat message, so a Message can be reduced to just
 * these values for web use.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.entity.Message

data class WebMsgBean(

    var messageId: String? = null,
    var seq: Long? = null,
    var sender: String? = null,
    var receive: String? = null,
    var chatId: String? = null,
    var createTime: Long? = null
) {
    /**
     * Overwrites every field in place and returns this same instance.
     */
    fun toWebMsg(msg: Message): WebMsgBean {
        this.messageId = msg.message_id
        this.seq = msg.seq
        this.sender = msg.sender
        this.receive = msg.receive
        this.chatId = msg.chatId
        this.createTime = msg.createTime
        return this
    }
}
