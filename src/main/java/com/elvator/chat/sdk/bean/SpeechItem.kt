/*
 * Holds one speech node: its flow and node ids, name, text, type, count and like state.
 */
package com.elvator.chat.sdk.bean

data class SpeechItem (
    val flow_id: Int? = null,
    var name: String? = null,
    val node_id: Int? = null,
    var text: String? = null,
    var type: String? = null,
    var node_num: Int? = null,
    var likeType: Int? = null,//红点显示:1不开启 2已点赞 3不喜欢
)
