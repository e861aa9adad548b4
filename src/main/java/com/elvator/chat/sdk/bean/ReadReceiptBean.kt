/*
 * Holds a single nullable chat_id, which defaults to null.
 */
package com.elvator.chat.sdk.bean

data class ReadReceiptBean(
    val chat_id: String? = null
)
