package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest

/**
 * Runs the read-receipt call through fetchRequest, which supplies the client.
 */
private suspend fun ChatViewModel.messageReadReceipt(chatId: String, msgIds: List<String>) =
    fetchRequest { client ->
        messageReadReceiptRequest(
            chatId,
            msgIds,
            client
        )
    }
