package com.elvator.chat.sdk.bean

/**
 * @Description：已读回执item
 */
data class ReadItem(
    var message_id: String? =null,
    var number: Int = 0
)
