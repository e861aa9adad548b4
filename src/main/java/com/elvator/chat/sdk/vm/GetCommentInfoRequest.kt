/*
 * Serializes a comment request with body(true) and sends it to the open gateway's getCommentInfo,
 * returning that call's result.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CommentRequestBean

suspend fun ChatViewModel.getCommentInfoRequest(client: ApiClient, rqBean: CommentRequestBean) = rqBean.body(true).let {
    netWorkApiOpenGateway.getCommentInfo(it)
}
