/*
 * Reports messages as read by wrapping the chat id and message ids in a ReadReceiptRequestBean,
 * converting it with body(true) and sending it through netWorkApi.messageReadReceipt.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.ReadReceiptRequestBean
import com.elvator.chat.sdk.bean.ReadReceiptResponseBean

internal suspend fun ChatViewModel.messageReadReceiptRequest(
    chatId: String,
    msgIds: List<String>,
    client: ApiClient
): BaseResponse<ReadReceiptResponseBean> {
    return netWorkApi.messageReadReceipt(
        ReadReceiptRequestBean(chatId, msgIds).body(true)
    )
}
