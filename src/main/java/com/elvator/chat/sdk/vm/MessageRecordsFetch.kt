/*
 * Sends the message-records request for one chat, built from paging values fixed at construction,
 * through the model's network API.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.MessageRecordsRequest

class MessageRecordsFetch(
    private val chatId: String,
    private val lastSeq: Long,
    private val pageSize: Int,
    private val isDesc: Boolean,
    private val model: ChatViewModel
) {

    suspend operator fun invoke(client: ApiClient): BaseResponse<LoadOldMsgResult> {
        // The second request field is always 0, and lastSeq, pageSize and isDesc are passed
        // through unchanged.
        return model.netWorkApi.getMessageRecords(MessageRecordsRequest(chatId, 0,lastSeq,pageSize,isDesc).body(true))
    }

}
