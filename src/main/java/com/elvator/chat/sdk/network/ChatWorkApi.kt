/*
 * Declares the chat service's HTTP calls for Retrofit as suspend functions. Each must be called
 * from a coroutine, and each returns the decoded body or throws when the call fails. Most calls
 * take a RequestBody the caller has already built, leaving JSON encoding to the caller. Results
 * decode into a BaseResponse whose type argument names the data model; those declared as
 * BaseResponse<*> leave the data untyped. Paths are relative, so they are appended to the base URL
 * of the Retrofit instance that creates this interface.
 */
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
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import okhttp3.ResponseBody
import retrofit2.http.HTTP
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Body
import okhttp3.RequestBody
import retrofit2.http.Streaming

interface ChatWorkApi {

    /**
     * 登入接口
     */
    @POST("api/session/v2")
    suspend fun login(@Body params: RequestBody): BaseResponse<CusResult>

    /**
     * 客户信息上报
     */
    @POST("api/chat/customer")
    suspend fun loginCustomer(@Body params: RequestBody, @Header("Token") token: String?=null): BaseResponse<LoginCustomerResult>

    /**
     * 获取未读信息数量
     */
    @POST("api/chat/customer/unread")
    suspend fun queryUnreadMessageNumber(@Header("Token") token: String, @Body params: RequestBody): BaseResponse<UnreadMessageNumberResponseBean>

    /**
     * 离线消息已读回执
     */
    @POST("api/message/read-receipt")
    suspend fun getMessageReceiptNumber(@Body params: RequestBody): BaseResponse<OffMessageReceiptResult>

    /**
     * 获取离线消息
     */
    @POST("api/message/records")
    suspend fun getMessageRecords(@Body params: RequestBody): BaseResponse<LoadOldMsgResult>

    /**
     * 查询客服信息
     */
    @POST("api/session/batch/info")
    suspend fun getSessionInfo(@Body params: RequestBody): BaseResponse<SessionInfoResult>

    /**
     * 用户已读消息回执上报
     */
    @POST("api/message/read-receipt")
    suspend fun messageReadReceipt(@Body params: RequestBody): BaseResponse<ReadReceiptResponseBean>

    //清空离线消息
    @HTTP(method = "DELETE", path = "api/message/offline-push", hasBody = true)
    suspend fun clearingOfflineMessages(@Body params: RequestBody): BaseResponse<*>


    //已读回执
    @HTTP(method = "DELETE", path = "api/message/unread", hasBody = true)
    suspend fun messageUnread(@Body params: RequestBody): BaseResponse<*>


    /**
     * 获取云存储下载地址
     */
    @POST("api/storage/aws/load")
    suspend fun downLoadAwsUrl(@Body params: RequestBody): BaseResponse<DownLoadUrl>

    /**
     * 获取云存储上传地址
     */
    @POST("api/storage/aws/upload")
    suspend fun upLoadAwsUrl(@Body fileInfo: RequestBody): BaseResponse<DownLoadUrl>

    /**
     * 上传头像信息
     */
    @PUT("api/session/head")
    suspend fun upLoadHeadData(@Body fileInfo: RequestBody): BaseResponse<UpdateHeadResult>

    /**
     * 加载表情列表
     */
    @GET("api/emoji/system")
    suspend fun loadEmojiData(
        @Query("ts") time: Long,
        @Query("trace_id") traceId: String,
        @Query("seed") seed: Int,
        @Query("signature") signature: String
    ): BaseResponse<EmoResult>

    @GET("api/emoji/system")
    suspend fun loadEmojiData(): BaseResponse<EmoResult>

    /**
     * 下载Emoji字体文件
     */
    @GET("api/emoji/source")
    @Streaming
    suspend fun downEmojiTtf(
        @Query("ts") time: Long,
        @Query("seed") seed: Int,
        @Query("signature") signature: String
    ):  ResponseBody

    /**
     * 上报游戏昵称
     */
    @POST("api/info/game")
    suspend fun uploadGameData(@Body params: RequestBody): BaseResponse<*>

    /**
     * 消息漫游
     */
    @POST("api/message/chat/records")
    suspend fun queryMessageRecordsFromMsgId(@Body params: RequestBody): BaseResponse<List<LoadOldMsg>>

}
