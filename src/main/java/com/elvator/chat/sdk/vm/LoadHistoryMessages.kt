/*
 * Each path ends in exactly one of two outcomes: local messages are posted straight to
 * liveDataMsgList, or they are handed to getMessageRecords along with a count and seq range to
 * fill from the network.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import java.util.LinkedList

/**
 * 加载历史消息
 * 获取数据流程 优先从本地数据库获取，本地数据为空或没有达到pageSize数量时，拉取接口，直到满足数量为止
 * @param context 上下文
 * @param chatId chatId
 * @param startPos 开始位置
 * @param pageSize 每页大小
 * @param isDesc 是否降序查询
 * @param minSeq 查询最小序号
 * @param lastSeq 查询的最大seq
 * @param isNeedSatisfyPage 是否需要满足页面要求数量 （ 本地数据库会与网络请求配合查询是否满足数量，如果数量小于pageSize会继续调用网络接口查询）
 */
fun ChatViewModel.loadHistoryMessages(
    context: Context,
    chatId: String,
    startPos: Int,
    pageSize: Int,
    isDesc: Boolean,
    minSeq: Long,
    lastSeq: Long,
    isNeedSatisfyPage: Boolean
) {

    val messageList: MutableList<Message>? = IMDataBase.getInstance(context).getMessageList(chatId, startPos, pageSize, isDesc, minSeq)
    WCommonUtil.wLog("从本地查询到的数据：" + _gson.toJson(messageList))
    if (messageList != null && messageList.isNotEmpty()) {
        WCommonUtil.wLog("从本地查询到的数据：" + messageList[0]?.seq)
        // The LinkedList copy goes through updateHistoryMsgStatus, then is sorted ascending by seq
        // so index 0 is the oldest.
        val messages = updateHistoryMsgStatus(LinkedList(messageList))
        messages.sortBy { it.seq }
        val size = messages.size
        //当前加载到的最老消息的seq
        val lastMinSeq = messages[0].seq

        // First page with a known upper bound: the gap runs from the newest message that is
        // neither failed nor sending up to lastSeq, e.g. lastSeq 120 and seq 100 fetch 20, then
        // return without posting.
        if (startPos == 0 && lastSeq > 0) {
            //另外一种可能获取到的数据中最新的消息seq也不是我要获取的当前列表的最大消息
            val latestMessage = messages.findLast { it.msg_status != Constants.SEND_MESSAGE_FAILED && it.msg_status != Constants.SEND_MESSAGE_LOADING }
            val temp = lastSeq - (latestMessage?.seq ?: 0)
            if (temp > 0) {
                getMessageRecords(
                    context,
                    chatId,
                    temp.toInt(),
                    minSeq,
                    lastSeq,
                    messages,
                    isNew = isNeedSatisfyPage
                )
                return
            }
        }
        // Older messages may remain above minSeq; a short page asks for the rest ending just below
        // the oldest local seq, e.g. pageSize 20, 12 local, oldest 50 fetch 8 up to 49.
        if (lastMinSeq > minSeq) {
            if (size < pageSize) {
                getMessageRecords(
                    context,
                    chatId,
                    pageSize - size,
                    minSeq,
                    lastMinSeq - 1,
                    messages,
                    isNew = isNeedSatisfyPage
                )
            } else {
                liveDataMsgList.postValue(messages)
            }
        } else {
            // Local data already reaches minSeq, so it is posted even when short.
            liveDataMsgList.postValue(messages)
        }
    } else {
        // Null or empty local result: request a full page over minSeq to lastSeq with no existing
        // list.
        getMessageRecords(
            context,
            chatId,
            pageSize,
            minSeq,
            lastSeq,
            null,
            isNew = isNeedSatisfyPage
        )
    }
}
