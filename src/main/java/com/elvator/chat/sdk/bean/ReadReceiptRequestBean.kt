/*
 * Pairs a nullable chat_id with a nullable list of message_ids, both defaulting to null.
 */
package com.elvator.chat.sdk.bean

data class ReadReceiptRequestBean(
    val chat_id: String? = null,
    val message_ids:List<String>? = null
)
