/*
 * Loads older chat messages and merges them into one list that grows across repeated fetches.
 * invoke requests records below lastSeq and drops types 14 and 17. Type-16 items revoke messages
 * in the list and in the database. New messages are stored and appended only if the database
 * accepts them and dataList lacks them. After sorting by seq, it either asks the model for another
 * page below the oldest returned seq, passing the grown list, or posts the list to
 * liveDataMsgList, so observers see only the merged result.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithMsgFailure
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.bean.MessageRecordsRequest
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.LinkedList

class MessageRecordsLoader(
    private val chatId: String,
    private val lastSeq: Long,
    private val rqSize: Ref.IntRef,
    private val isDesc: Boolean,
    private val model: ChatViewModel,
    private val historyMessages: LinkedList<Message>?,
    private val pageSize: Int,
    private val isNeedSatisfyPage: Boolean,
    private val minSeq: Long,
    private val context: Context,
    private val dataList: ArrayList<Message>
) {
    /**
     * The page size is read from rqSize.element when the request is built, so a change to the
     * shared ref before then changes the count.
     */
    suspend operator fun invoke() =
        fetchRequest(
            fetch = {
                model.netWorkApi.getMessageRecords(MessageRecordsRequest(chatId,0,lastSeq,rqSize.element,isDesc).body(true))
            }
        ).onWithMsgFailure {
            // On failure the server message is shown if present, and the history list is posted
            // unchanged, which may be null.
            it?.let {
                it.toast()
            }
            model.liveDataMsgList.postValue(historyMessages)
        }.onSuccess {
            // When historyMessages is non-null, this same list is edited, sorted and posted, so
            // the caller's list changes in place.
            val tempList =  historyMessages?:LinkedList()

            val allItems = it?.items
            if (it != null && allItems != null && allItems.isNotEmpty()){
                // 剔除类型为14和17的消息
                val items = allItems.filter { item ->  item.type != 14 && item.type != 17 }
                // 当前列表第一条消息的seq
                val firstSeq = if (tempList.size>0)tempList[0].seq else 0L

                // 类型为16的消息：把relation_seq对应的消息类型改为16
                items.filter { item -> item.type == 16  }.forEach { msgItem->
                    val queryId = msgItem.relation_seq ?: 0L
                    // 证明是处于当前需要展示的列表里
                    if (firstSeq in 1..queryId){
                        // 找到列表中对应seq且不是发送失败或发送中的消息 修改类型为16
                        val findIndex = tempList.indexOfFirst { tempItem -> queryId == tempItem.seq && tempItem.msg_type!=16 && Constants.SEND_MESSAGE_FAILED!=tempItem.msg_status && Constants.SEND_MESSAGE_LOADING!=tempItem.msg_status }
                        // Only a non-empty list whose first seq is at most relation_seq is edited:
                        // first seq 100 with relation_seq 105 matches, relation_seq 90 does not,
                        // and an empty list gives firstSeq 0, which never matches. Messages
                        // already of type 16, failed or still sending are left alone.
                        if (findIndex > -1) {
                            val item = tempList[findIndex].apply { msg_type= 16 }
                            tempList[findIndex] = item
                        }
                    }
                    // 更新数据库 seq对应的消息类型更新为16
                    val revokeMsg = Message()
                    revokeMsg.seq=queryId
                    revokeMsg.msg_type=16
                    revokeMsg.chatId= msgItem.chat_id
                    IMDataBase.getInstance(ChatApplication.INSTANT).updateMsgType(revokeMsg)
                }

                // Revocations change no sizes, so the later difference counts only newly appended
                // messages.
                val lastSize = tempList.size
                val needAddDataList = items.filter { item -> 16 != item.type}

                needAddDataList.forEach { item ->
                    val canSave = IMDataBase.getInstance(context).isCanSave(item.seq,item.id)
                    // indexOfLast gives -1 when no loaded message has this id, and only then, with
                    // isCanSave true, is the item added.
                    val isCurrentInList = dataList.indexOfLast { item.id == it.message_id }
                    "${item.seq} 是否存在当前列表：$canSave>>>$isCurrentInList".wLog()
                    // 可保存且不在当前列表中时才加入
                    if (canSave && isCurrentInList==-1) {
                        val twoList = item.toMessage()
                        // Content types 2 and 3 go through msgControl.formattingData before being
                        // appended and saved, while other types are kept as converted.
                        val message = if (twoList!=null && (twoList.contentType==2|| twoList.contentType==3)){
                            model.msgControl.formattingData(twoList)
                        }else{
                            twoList
                        }
                        tempList.add(message)
                        IMDataBase.getInstance(context).saveMessage(message, false, true)
                    }
                }
                val currentSize = tempList.size
                val netAddSatisfyAmount = currentSize-lastSize
                "pageSize:$pageSize>>>新增有效数据：$netAddSatisfyAmount>>>isNeedSatisfyPage:$isNeedSatisfyPage".wLog()

                //seq排序 顺序排序 seq大的不会提前显示
                if (tempList.size > 1){
                    // Ascending order puts the oldest seq first, so tempList[0] is the oldest
                    // again and the next round reads it as firstSeq.
                    tempList.sortBy { msg1 -> msg1.seq }
                }

                // 剩余需要拉取的数量 以及下一次拉取的游标
                val surplusVariableAmount = pageSize - it.total
                val leastSeq = allItems[it.total-1].seq

                // 有效数据不足时继续向前拉取 满足条件后才刷新列表
                if (isNeedSatisfyPage && currentSize<20){
                    // Example: pageSize 20, 5 added, leastSeq 50 and minSeq 1 fetch 20 more up to
                    // seq 49, with isNew true since 50 > 30.
                    if (pageSize-netAddSatisfyAmount>0 && leastSeq>minSeq){
                        model.getMessageRecords(
                            context,
                            chatId,
                            20,
                            minSeq,
                            leastSeq - 1,
                            tempList,
                            isNew = leastSeq>30
                        )
                    }else{
                        model.liveDataMsgList.postValue(tempList)
                    }
                }else{
                    // The shortfall is fetched below leastSeq with tempList passed along, so
                    // results accumulate, and the list is posted only when no further fetch is
                    // made.
                    if (surplusVariableAmount>0 && leastSeq>minSeq){
                        // 动态拉取
                        model.getMessageRecords(
                            context,
                            chatId,
                            surplusVariableAmount,
                            minSeq,
                            leastSeq - 1,
                            tempList
                        )
                    }else{
                        model.liveDataMsgList.postValue(tempList)
                    }
                }
            }else {
                // A null result or an empty item list posts the list as it stands.
                model.liveDataMsgList.postValue(tempList)
            }
        }

}
