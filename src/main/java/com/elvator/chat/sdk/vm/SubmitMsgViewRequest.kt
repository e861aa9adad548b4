/*
 * Fills the view model's shared rqMap with msg_id and submit_data, then posts its body through
 * submitMsgView.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body

/**
 * @param msgId 消息ID
 * @param submitData 提交参数
 */
suspend fun ChatViewModel.submitMsgViewRequest(client: ApiClient, msgId: String, submitData: String): BaseResponse<*> {
	// Clearing first stops keys left by an earlier request from being sent again.
	rqMap.clear()
	rqMap.put("msg_id", msgId)
	rqMap.put("submit_data", submitData)
	return netWorkApiOpenGateway.submitMsgView(rqMap.body(true))
}
