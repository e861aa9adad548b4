/*
 * Declares the gateway's HTTP calls for Retrofit as suspend functions, each decoding into a
 * BaseResponse. BaseResponse<*> is used where the data is not decoded into a model. Every call
 * except getAppConfigInfo posts a RequestBody the caller has already built, and getAppConfigInfo
 * posts with no body at all. init and refreshAuthToken decode into the same SdkInitResponseBean,
 * and getFaqList, getFaqDetails and faqSearch share FaqListBean. A change to either model
 * therefore affects all of the calls that use it.
 */
package com.elvator.chat.sdk.network

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.bean.AiSearchResponse
import com.elvator.chat.sdk.bean.AutoFlowMsgResponseBean
import com.elvator.chat.sdk.bean.CommentInfoResponseBean
import com.elvator.chat.sdk.bean.CustomerBtnMenuResponse
import com.elvator.chat.sdk.bean.CustomerButtonResponseBean
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.EntryCodeResponseBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.FagCategoryResponseBean
import com.elvator.chat.sdk.bean.FaqInfoBean
import com.elvator.chat.sdk.bean.FaqListBean
import com.elvator.chat.sdk.bean.MsgLikeResponseBean
import com.elvator.chat.sdk.bean.ProjectConfigResponseBean
import com.elvator.chat.sdk.bean.SdkInitResponseBean
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Body
import okhttp3.RequestBody

/**
 * clickCustomEntry's path begins with a slash, so Retrofit resolves it from the host root and
 * drops any path segment in the base URL. Every other path here is appended to the base URL
 * instead. upLoadAwsUrl sends an Xh-App-Key header whose default is NConstant.APP_KEY. That
 * default applies only when a Kotlin caller omits the argument; otherwise Retrofit sends whatever
 * value is passed. It shares its name with ChatWorkApi.upLoadAwsUrl but posts to a different path,
 * and it returns the same DownLoadUrl model.
 */
interface OpenGatewayWorkApi {

    //初始化SDK信息
    @POST("common/sdk_init")
    suspend fun init(@Body params: RequestBody): BaseResponse<SdkInitResponseBean>

    //刷接口
    @POST("common/sdk_refresh")
    suspend fun refreshAuthToken(@Body params: RequestBody): BaseResponse<SdkInitResponseBean>

    //转人工接口
    @POST("customer/transfer/human")
    suspend fun transferHuman(@Body params: RequestBody): BaseResponse<*>

    //comment
    @POST("customer/comment")
    suspend fun comment(@Body params: RequestBody): BaseResponse<*>

    //findComment
    @POST("customer/comment/info")
    suspend fun getCommentInfo(@Body params: RequestBody): BaseResponse<CommentInfoResponseBean>

    //机器人评价
    @POST("customer/finished/complaint")
    suspend fun robotComment(@Body params: RequestBody): BaseResponse<*>

    //机器人推送初始表单
    @POST("customer/push/welcome/msg")
    suspend fun pushWelcome(@Body params: RequestBody): BaseResponse<*>

    //根据包ID查询入口
    @POST("customer/entry/code")
    suspend fun getEntryConfig(@Body params: RequestBody): BaseResponse<EntryCodeResponseBean>

    //FAQ列表
    @POST("cst/faq/category")
    suspend fun getFaqList(@Body params: RequestBody): BaseResponse<FaqListBean>

    //FAQ二级列表
    @POST("cst/faq/list")
    suspend fun getFaqDetails(@Body params: RequestBody): BaseResponse<FaqListBean>

    //FAQ详情
    @POST("cst/faq/info")
    suspend fun getFaqInfo(@Body params: RequestBody): BaseResponse<FaqInfoBean>

    //FAQ搜索
    @POST("cst/faq/search")
    suspend fun faqSearch(@Body params: RequestBody): BaseResponse<FaqListBean>

    //FAQ弹窗
    @POST("customer/entry/faq/category")
    suspend fun faqCustomerCategory(@Body params: RequestBody): BaseResponse<FagCategoryResponseBean>

    //查询自定义入口列表
    @POST("customer/entry/list")
    suspend fun customEntryConfig(@Body params: RequestBody): BaseResponse<EntryConfigResponseBean>

    //点击自定义入口上报
    @POST("/customer/entry/use")
    suspend fun clickCustomEntry(@Body params: RequestBody): BaseResponse<*>

    //获取机器人配置
    @POST("customer/app/config")
    suspend fun getAppConfigInfo(): BaseResponse<ProjectConfigResponseBean>

    //底部按钮列表
    @POST("customer/chat/btn/list")
    suspend fun customerBottomBtn(@Body params: RequestBody): BaseResponse<CustomerButtonResponseBean>

    //聊天底部菜单列表
    @POST("customer/sdk/menu")
    suspend fun customerBottomMenu(@Body params: RequestBody): BaseResponse<CustomerBtnMenuResponse>

    //聊天底部菜单点击上报
    @POST("customer/sdk/menu/click")
    suspend fun customerClickMenu(@Body params: RequestBody): BaseResponse<*>

    //获取快捷话术
    @POST("customer/get/msg/view")
    suspend fun getMsgView(@Body params: RequestBody): BaseResponse<AutoFlowMsgResponseBean>

    //提交快捷话术
    @POST("customer/submit/msg/view")
    suspend fun submitMsgView(@Body params: RequestBody): BaseResponse<*>

    //点击快捷话术
    @POST("customer/msg/click")
    suspend fun customerClickMsg(@Body params: RequestBody): BaseResponse<*>

    //点赞消息
    @POST("customer/flow/like")
    suspend fun customerLike(@Body params: RequestBody): BaseResponse<*>

    //查询某条消息点赞信息
    @POST("customer/flow/like/info")
    suspend fun customerLikeInfo(@Body params: RequestBody): BaseResponse<MsgLikeResponseBean>

    //FAQ点踩服务
    @POST("cst/faq/update")
    suspend fun updateFaqStatus(@Body params: RequestBody): BaseResponse<*>

    //上传设备信息
    @POST("customer/hook/device")
    suspend fun uploadDeviceInfo(@Body params: RequestBody): BaseResponse<*>

    //点选游戏后提交给接口
    @POST("customer/forms/player/reject")
    suspend fun formsPlayerReject(@Body params: RequestBody): BaseResponse<*>

    //游戏CID上报
    @POST("customer/device/token")
    suspend fun reportFireBaseInfo(@Body params: RequestBody): BaseResponse<*>

    //AI搜索
    @POST("cst/faq/smart/search")
    suspend fun aiSearch(@Body params: RequestBody): BaseResponse<AiSearchResponse>

    //获取OSS上传签名地址
    @POST("customer/public/upload")
    suspend fun upLoadAwsUrl(@Body fileInfo: RequestBody, @Header("Xh-App-Key") key: String = NConstant.APP_KEY): BaseResponse<DownLoadUrl>

}
