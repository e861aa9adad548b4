package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.entity.Message

/** One read report sent on the socket: the seqs it lists and their messages, kept until its receipt. */
data class UnreadReceiveMsgBean(
    var relationSeqs: List<Long>? = null,
    var listMsg: List<Message> = ArrayList(),
)
