package com.elvator.chat.sdk.network

import com.star.sdk.network.base.BaseResponse
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.OffMessageReceiptResult
import com.elvator.chat.sdk.bean.ReadReceiptResponseBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.UnreadMessageNumberResponseBean
import com.elvator.chat.sdk.bean.UpdateHeadResult
import retrofit2.http.Header as cc0
import retrofit2.http.POST as f61
import retrofit2.http.PUT as g61
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import okhttp3.ResponseBody as lf1
import retrofit2.http.HTTP as nb0
import retrofit2.http.GET as r80
import retrofit2.http.Query as rb1
import retrofit2.http.Body as ud
import okhttp3.RequestBody as ud1
import retrofit2.http.Streaming as vo1

interface ChatWorkApi {

    /**
     * 登入接口
     */
    @f61("api/session/v2")
    suspend fun login(@ud params: ud1): BaseResponse<CusResult>

    /**
     * 客户信息上报
     */
    @f61("api/chat/customer")
    suspend fun loginCustomer(@ud params: ud1, @cc0("Token") token: String?=null): BaseResponse<LoginCustomerResult>

    /**
     * 获取未读信息数量
     */
    @f61("api/chat/customer/unread")
    suspend fun queryUnreadMessageNumber(@cc0("Token") token: String, @ud params: ud1): BaseResponse<UnreadMessageNumberResponseBean>

    /**
     * 离线消息已读回执
     */
    @f61("api/message/read-receipt")
    suspend fun getMessageReceiptNumber(@ud params: ud1): BaseResponse<OffMessageReceiptResult>

    /**
     * 获取离线消息
     */
    @f61("api/message/records")
    suspend fun getMessageRecords(@ud params: ud1): BaseResponse<LoadOldMsgResult>

    /**
     * 查询客服信息
     */
    @f61("api/session/batch/info")
    suspend fun getSessionInfo(@ud params: ud1): BaseResponse<SessionInfoResult>

    /**
     * 用户已读消息回执上报
     */
    @f61("api/message/read-receipt")
    suspend fun messageReadReceipt(@ud params: ud1): BaseResponse<ReadReceiptResponseBean>

    //清空离线消息
    @nb0(method = "DELETE", path = "api/message/offline-push", hasBody = true)
    suspend fun clearingOfflineMessages(@ud params: ud1): BaseResponse<*>


    //已读回执
    @nb0(method = "DELETE", path = "api/message/unread", hasBody = true)
    suspend fun messageUnread(@ud params: ud1): BaseResponse<*>


    /**
     * 获取云存储下载地址
     */
    @f61("api/storage/aws/load")
    suspend fun downLoadAwsUrl(@ud params: ud1): BaseResponse<DownLoadUrl>

    /**
     * 获取云存储上传地址
     */
    @f61("api/storage/aws/upload")
    suspend fun upLoadAwsUrl(@ud fileInfo: ud1): BaseResponse<DownLoadUrl>

    /**
     * 上传头像信息
     */
    @g61("api/session/head")
    suspend fun upLoadHeadData(@ud fileInfo: ud1): BaseResponse<UpdateHeadResult>

    /**
     * 加载表情列表
     */
    @r80("api/emoji/system")
    suspend fun loadEmojiData(
        @rb1("ts") time: Long,
        @rb1("trace_id") traceId: String,
        @rb1("seed") seed: Int,
        @rb1("signature") signature: String
    ): BaseResponse<EmoResult>

    /**
     * Overload on the same path that sends no query parameters.
     */
    @r80("api/emoji/system")
    suspend fun loadEmojiData(): BaseResponse<EmoResult>

    /**
     * 下载Emoji字体文件
     */
    @r80("api/emoji/source")
    @vo1
    suspend fun downEmojiTtf(
        @rb1("ts") time: Long,
        @rb1("seed") seed: Int,
        @rb1("signature") signature: String
    ):  lf1

    /**
     * 上报游戏昵称
     */
    @f61("api/info/game")
    suspend fun uploadGameData(@ud params: ud1): BaseResponse<*>

    /**
     * 消息漫游
     */
    @f61("api/message/chat/records")
    suspend fun queryMessageRecordsFromMsgId(@ud params: ud1): BaseResponse<List<LoadOldMsg>>

}
