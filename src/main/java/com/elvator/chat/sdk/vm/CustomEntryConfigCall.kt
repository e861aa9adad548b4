/*
 * Fetches the custom entry configuration from the open gateway and returns the raw response for
 * the caller to unwrap. The request is built with no arguments, so nothing from the view model
 * shapes it.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CustomEntryConfigRequest
import com.elvator.chat.sdk.bean.EntryConfigResponseBean

internal class CustomEntryConfigCall(
  private val viewModel: com.elvator.chat.sdk.vm.ChatViewModel,
) : suspend (ApiClient) -> BaseResponse<EntryConfigResponseBean> {
  override suspend fun invoke(client: ApiClient): BaseResponse<EntryConfigResponseBean> {
    return viewModel.netWorkApiOpenGateway.customEntryConfig(
      body(CustomEntryConfigRequest(), true)
    )
  }
}
