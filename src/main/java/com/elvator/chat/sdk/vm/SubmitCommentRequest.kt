package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CommentRequestBean

/**
 * 提交评级
 */
suspend fun ChatViewModel.submitCommentRequest(
    client: ApiClient,
    rqBean: CommentRequestBean
) = netWorkApiOpenGateway.comment(rqBean.body(true))
