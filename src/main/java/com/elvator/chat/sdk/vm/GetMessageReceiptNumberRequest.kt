/*
 * Copies the receipts into a mutable list inside OffMessageReceiptRequest, serializes it with
 * body(true) and sends it through netWorkApi, not the open gateway.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.OffMessageReceiptRequest

//获取当前会话离线消息接收情况
suspend fun ChatViewModel.getMessageReceiptNumberRequest(client: ApiClient, messageReceipts: List<MessageReceipt>) = OffMessageReceiptRequest(messageReceipts.toMutableList()).let { rqBean ->
    rqBean.body(true).let {
        netWorkApi.getMessageReceiptNumber(it)
    }
}
