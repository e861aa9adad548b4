/*
 * Pairs a chat id with its ReadItem list; both may be null.
 */
package com.elvator.chat.sdk.bean

data class ReceiptResult(
    var chat_id:String?=null,
    var message_read_number_item:List<ReadItem>?=null
)
