/*
 * Sends a request to clear offline messages for one chat, building the payload in the view model's
 * shared rqMap.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body

internal class ClearingOfflineMessagesCall(
  private val viewModel: com.elvator.chat.sdk.vm.ChatViewModel,
  private val chatId: String?,
  private val seq: Long?,
) : suspend (ApiClient) -> BaseResponse<*> {
  override suspend fun invoke(client: ApiClient): BaseResponse<*> {
    // Clearing first keeps keys left by earlier requests out of this payload.
    viewModel.rqMap.clear()
    val chatSeq = HashMap<String?, Long?>()
    chatSeq[chatId] = seq
    viewModel.rqMap["chat_seq"] = chatSeq
    return viewModel.netWorkApi.clearingOfflineMessages(body(viewModel.rqMap, true))
  }
}
