/*
 * Sends the reject form content, converted by body(true), to the gateway's formsPlayerReject call.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.ContentJsonBean

internal suspend fun ChatViewModel.formsPlayerRejectRequest(rqBean: ContentJsonBean) =
    netWorkApiOpenGateway.formsPlayerReject(rqBean.body(true))
