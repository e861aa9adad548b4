/*
 * Requests the customer bottom buttons for a chat from the open gateway and returns the raw
 * response, leaving success and failure handling to the caller. Unlike CustomerBottomBtnCall,
 * nothing is posted to LiveData here.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CustomerButtonResponseBean
import com.elvator.chat.sdk.bean.RobotRequest

internal class CustomerBottomBtnV1Call(
  private val chatId: String?,
  private val viewModel: com.elvator.chat.sdk.vm.ChatViewModel,
) : suspend (ApiClient) -> BaseResponse<CustomerButtonResponseBean> {
  override suspend fun invoke(client: ApiClient): BaseResponse<CustomerButtonResponseBean> {
    return viewModel.netWorkApiOpenGateway.customerBottomBtn(
      body(RobotRequest(chatId), true)
    )
  }
}
