/*
 * Reports a click on a custom entry, identified by entryCode, to the open gateway inside
 * fetchRequest; the result of fetchRequest is ignored.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.elvator.chat.sdk.bean.UseEntryRequest

internal class ClickCustomEntryCall(
  private val entryCode: String?,
  private val viewModel: com.elvator.chat.sdk.vm.ChatViewModel,
) : suspend () -> Unit {
  override suspend fun invoke() {
    fetchRequest {
      viewModel.netWorkApiOpenGateway.clickCustomEntry(
        body(UseEntryRequest(entryCode), true)
      )
    }
  }
}
