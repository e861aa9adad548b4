/*
 * Sends one receipt-count request for the given messages through fetchRequest and hands a
 * successful result to MessageReceiptCallback wrapping the optional callback.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.listener.Callback

class MessageReceiptNumberBlock(
    private val messageReceipts: List<MessageReceipt>,
    private val model: ChatViewModel,
    private val callback: Callback?
) {

    suspend operator fun invoke() = fetchRequest { model.getMessageReceiptNumberRequest(it, messageReceipts) }
        .onSuccess(MessageReceiptCallback(callback))

}
