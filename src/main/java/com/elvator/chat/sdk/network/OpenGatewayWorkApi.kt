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
import retrofit2.http.Header as cc0
import retrofit2.http.POST as f61
import retrofit2.http.Body as ud
import okhttp3.RequestBody as ud1

/**
 * Gateway endpoints are relative paths resolved against the client's base URL; the comment for
 * each method names what the call does.
 */
interface OpenGatewayWorkApi {

    //初始化SDK信息
    @f61("common/sdk_init")
    suspend fun init(@ud params: ud1): BaseResponse<SdkInitResponseBean>

    //刷接口
    @f61("common/sdk_refresh")
    suspend fun refreshAuthToken(@ud params: ud1): BaseResponse<SdkInitResponseBean>

    //转人工接口
    @f61("customer/transfer/human")
    suspend fun transferHuman(@ud params: ud1): BaseResponse<*>

    //comment
    @f61("customer/comment")
    suspend fun comment(@ud params: ud1): BaseResponse<*>

    //findComment
    @f61("customer/comment/info")
    suspend fun getCommentInfo(@ud params: ud1): BaseResponse<CommentInfoResponseBean>

    //机器人评价
    @f61("customer/finished/complaint")
    suspend fun robotComment(@ud params: ud1): BaseResponse<*>

    //机器人推送初始表单
    @f61("customer/push/welcome/msg")
    suspend fun pushWelcome(@ud params: ud1): BaseResponse<*>

    //根据包ID查询入口
    @f61("customer/entry/code")
    suspend fun getEntryConfig(@ud params: ud1): BaseResponse<EntryCodeResponseBean>

    //FAQ列表
    @f61("cst/faq/category")
    suspend fun getFaqList(@ud params: ud1): BaseResponse<FaqListBean>

    //FAQ二级列表
    @f61("cst/faq/list")
    suspend fun getFaqDetails(@ud params: ud1): BaseResponse<FaqListBean>

    //FAQ详情
    @f61("cst/faq/info")
    suspend fun getFaqInfo(@ud params: ud1): BaseResponse<FaqInfoBean>

    //FAQ搜索
    @f61("cst/faq/search")
    suspend fun faqSearch(@ud params: ud1): BaseResponse<FaqListBean>

    //FAQ弹窗
    @f61("customer/entry/faq/category")
    suspend fun faqCustomerCategory(@ud params: ud1): BaseResponse<FagCategoryResponseBean>

    //查询自定义入口列表
    @f61("customer/entry/list")
    suspend fun customEntryConfig(@ud params: ud1): BaseResponse<EntryConfigResponseBean>

    //点击自定义入口上报
    @f61("/customer/entry/use")
    suspend fun clickCustomEntry(@ud params: ud1): BaseResponse<*>

    //获取机器人配置
    @f61("customer/app/config")
    suspend fun getAppConfigInfo(): BaseResponse<ProjectConfigResponseBean>

    //底部按钮列表
    @f61("customer/chat/btn/list")
    suspend fun customerBottomBtn(@ud params: ud1): BaseResponse<CustomerButtonResponseBean>

    //聊天底部菜单列表
    @f61("customer/sdk/menu")
    suspend fun customerBottomMenu(@ud params: ud1): BaseResponse<CustomerBtnMenuResponse>

    //聊天底部菜单点击上报
    @f61("customer/sdk/menu/click")
    suspend fun customerClickMenu(@ud params: ud1): BaseResponse<*>

    //获取快捷话术
    @f61("customer/get/msg/view")
    suspend fun getMsgView(@ud params: ud1): BaseResponse<AutoFlowMsgResponseBean>

    //提交快捷话术
    @f61("customer/submit/msg/view")
    suspend fun submitMsgView(@ud params: ud1): BaseResponse<*>

    //点击快捷话术
    @f61("customer/msg/click")
    suspend fun customerClickMsg(@ud params: ud1): BaseResponse<*>

    //点赞消息
    @f61("customer/flow/like")
    suspend fun customerLike(@ud params: ud1): BaseResponse<*>

    //查询某条消息点赞信息
    @f61("customer/flow/like/info")
    suspend fun customerLikeInfo(@ud params: ud1): BaseResponse<MsgLikeResponseBean>

    //FAQ点踩服务
    @f61("cst/faq/update")
    suspend fun updateFaqStatus(@ud params: ud1): BaseResponse<*>

    //上传设备信息
    @f61("customer/hook/device")
    suspend fun uploadDeviceInfo(@ud params: ud1): BaseResponse<*>

    //点选游戏后提交给接口
    @f61("customer/forms/player/reject")
    suspend fun formsPlayerReject(@ud params: ud1): BaseResponse<*>

    //游戏CID上报
    @f61("customer/device/token")
    suspend fun reportFireBaseInfo(@ud params: ud1): BaseResponse<*>

    //AI搜索
    @f61("cst/faq/smart/search")
    suspend fun aiSearch(@ud params: ud1): BaseResponse<AiSearchResponse>

    //获取OSS上传签名地址
    @f61("customer/public/upload")
    suspend fun upLoadAwsUrl(@ud fileInfo: ud1, @cc0("Xh-App-Key") key: String = NConstant.APP_KEY): BaseResponse<DownLoadUrl>

}
