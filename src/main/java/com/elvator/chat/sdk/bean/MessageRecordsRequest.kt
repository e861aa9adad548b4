/*
 * Record query with defaults of offset 0, size 20 and desc true; seq_start is optional.
 */
package com.elvator.chat.sdk.bean

data class MessageRecordsRequest(
    val chat_id: String? = null,
    val offset: Int = 0,
    val seq_start: Long? = null,
    val size: Any = 20,
    val desc: Boolean = true,
)
