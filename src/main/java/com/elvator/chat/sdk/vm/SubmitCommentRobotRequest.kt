package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CommentRequestBean

/**
 * 机器人提交评级
 */
suspend fun ChatViewModel.submitCommentRobotRequest(
    client: ApiClient,
    rqBean: CommentRequestBean
) = netWorkApiOpenGateway.robotComment(rqBean.body(true))
