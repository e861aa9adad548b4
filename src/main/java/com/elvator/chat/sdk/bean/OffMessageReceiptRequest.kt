/*
 * Groups MessageReceipt entries in chats, a mutable list that starts as null.
 */
package com.elvator.chat.sdk.bean

data class OffMessageReceiptRequest(
    var chats: MutableList<MessageReceipt>? = null
)
