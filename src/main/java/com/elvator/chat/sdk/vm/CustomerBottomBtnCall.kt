/*
 * Loads the bottom button menu for a chat and publishes its items through liveDataBtnMenuList,
 * posting null when the request fails.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.CustomerBtnMenuResponse
import com.elvator.chat.sdk.bean.RobotRequest

internal class CustomerBottomBtnCall(
  private val chatId: String?,
  private val viewModel: com.elvator.chat.sdk.vm.ChatViewModel,
) : suspend () -> Unit {
  override suspend fun invoke() {
    fetchRequest {
      val robotRequest = RobotRequest(chatId)
      viewModel.netWorkApiOpenGateway.customerBottomMenu(
        body(robotRequest, true)
      )
    }.onSuccess {
      // postValue allows this to run off the main thread; a null response also posts null.
      viewModel.liveDataBtnMenuList.postValue(it?.items)
    }.onFailure {
      viewModel.liveDataBtnMenuList.postValue(null)
    }
  }
}
