package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.RobotRequest

suspend fun ChatViewModel.transferHuman(chatId: String) = fetchRequest {
    this@transferHuman.netWorkApiOpenGateway.transferHuman(RobotRequest(chatId).body(true))
}.onSuccess {
    customerBottomBtn(chatId)
}
