package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.UpLoadRequest

/**
 * 上传AWS URL
 * @param type file 类型
 * @param suffix 上传文件后缀
 */
suspend fun ChatViewModel.upLoadAwsUrlRequest(
    client: ApiClient,
    type: String,
    sessionId: String,
    suffix: String
) = netWorkApiOpenGateway.upLoadAwsUrl(UpLoadRequest(type, sessionId, suffix).body(true))
