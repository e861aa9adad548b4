package com.elvator.chat.sdk.bean

/** A robot speech node (msg_type 18, "node" type): its text and the items to pick from. */
data class SpeechNodeBean(
    var item_list: List<SpeechItem>? = null,
    val text: String? = null,
    val type: String? = null,
)
