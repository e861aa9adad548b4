/*
 * Holds one optional message text paired with an optional integer message type.
 */
package com.elvator.chat.sdk.bean

data class EntryConfigMsgListBean constructor(
    val msg: String? = null,
    val msg_type: Int? = null,
)
