/*
 * Pairs a chat id with a list of message ids, both defaulting to null.
 */
package com.elvator.chat.sdk.bean

data class MessageReceipt(
    val chat_id: String? = null,
    val message_ids: List<String>? = null,
)
