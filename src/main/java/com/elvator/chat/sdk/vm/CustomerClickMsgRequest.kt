/*
 * Sends the message-click bean, converted by body(true), to the gateway's customerClickMsg call.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.MsgClickRequest

internal suspend fun ChatViewModel.customerClickMsgRequest(rqBean: MsgClickRequest) =
    netWorkApiOpenGateway.customerClickMsg(rqBean.body(true))
