package com.elvator.chat.sdk.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeMsg
import com.star.sdk.network.net.onWithMsgFailure
import kotlinx.coroutines.GlobalScope
import com.elvator.chat.sdk.ChatApplication
import kotlin.Function4 as ChatCallback4
import com.elvator.chat.sdk.Constants
import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ContentJsonBean
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.bean.CustomerButtonList
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.MsgViewBean
import com.elvator.chat.sdk.bean.ProjectConfigItem
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import java.util.LinkedList
import kotlinx.coroutines.launch

class ChatViewModel : BaseViewModel() {
    private val control: ChatControl by lazy {
        ChatControl()
    }

    // liveData 集合
    var liveDataMsgList: MutableLiveData<List<Message>> = MutableLiveData()
    private val _gson: Gson by lazy {
        Gson()
    }
    var liveDataEmoResult: MutableLiveData<EmoResult> = MutableLiveData()
    var liveDataSpeech: MutableLiveData<SpeechItem> = MutableLiveData()
    /**
     * The lazily created LiveData holders are only allocated on first access.
     */
    val liveDataButtonList: MutableLiveData<CustomerButtonList> by lazy {
        MutableLiveData()
    }
    val liveDataJsoup: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val liveDataCustomerLoinStatus: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val liveDataBtnMenuList: MutableLiveData<List<CustomerBtnMenuBean>> by lazy {
        MutableLiveData()
    }
    val liveDataAppConfig: MutableLiveData<ProjectConfigItem> by lazy {
        MutableLiveData()
    }


    /**
     * The results of initSuccess and initFailure are returned through the callback. A true
     * argument is passed to fetchRequest, as in login.
     */
    fun init(packageName: String, callback: (code: Int, msg: String) -> Unit) =
        launch {
            fetchRequest(true) {
                initRequest(packageName)
            }.onSuccess {
                initSuccess(callback)
            }.onWithCodeMsg {
                initFailure(callback)
            }
        }

    fun login(rqBean: CusRequestBean, callback: (result: CusResult, msg: String) -> Unit) =
        launch {
            fetchRequest(true) {
                loginRequest(rqBean)
            }.onSuccess {
                loginSuccess(callback)
            }.onWithMsgFailure {
                loginFailure(callback)
            }
        }


    /**
     * 通过Customer Token 登录Customer
     */
    fun loginCustomer(token: String? = null, callback: (resultBean: LoginCustomerResult) -> Unit) =
        launch {
            fetchRequest {
                loginCustomerRequest(token)
            }.onSuccess {
                loginCustomerSuccess(callback)
            }.onWithMsgFailure {
                loginCustomerFailure(callback, token)
            }
        }

    private fun uploadDeviceInfo(token: String) = launch {
        uploadDeviceInfoBody(token)
    }

    fun pushWelcome(chatId: String?, languageCode: String = MConstant.LANGUAGE_CODE) =
        launch {
            pushWelcomeBody(chatId, languageCode)
        }

    /**
     * Wraps the single msgId in a one-element list and delegates to the list overload.
     */
    fun queryMessageRecordsFromMsgId(
        context: Context? = null, chatId: String?, msgId: String
    ) = queryMessageRecordsFromMsgId(context, chatId, tempList = arrayListOf(msgId))


    private fun queryMessageRecordsFromMsgId(
        context: Context? = null, chatId: String?, tempList: List<String>
    ) = launch {
        queryMessageRecordsFromMsgIdBody(chatId, tempList, context)
    }


    fun getHistoryMessages(
        context: Context,
        chatId: String?,
        startPos: Int = 0,
        pageSize: Int = 30,
        minSeq: Long = 0,
        lastSeq: Long = 0,
        isInitial: Boolean = true,
        isNew: Boolean = false
    ) {
        // A null or empty chatId returns before any logging or request.
        if (chatId.isNullOrEmpty())
            return
        WCommonUtil.wLog(
            "获取历史消息：startPos：${startPos}>>>>>>pageSize:${pageSize}>>>>lastSeq:${lastSeq}>>>chatId:${chatId}>>>minSeq:${minSeq}"
        );
        // This uses viewModelScope directly, so the work is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            getHistoryMessagesBody(context, chatId, startPos, pageSize, isInitial, minSeq, lastSeq, isNew)
        }
    }


    fun clearingOfflineMessages(chatId: String?, seq: Long?) {
        // Both chatId and seq are required, and the call does nothing if either is null.
        if (chatId == null || seq == null) return
        launch {
            fetchRequest {
                clearingOfflineMessagesRequest(chatId, seq)
            }
        }
    }


    /**
     * 加载表情包数据
     */
    fun loadEmojiData() = launch {
        val emojiDataStr = SharedPreferencesUtil.getDataFromSharedPreferences(
            ChatApplication.INSTANT, "star_chat_emoji"
        )
        // A cached emoji result is published right away when it looks like a JSON object. The
        // network request that follows still runs, and its success handler receives the cached
        // string.
        if (!TextUtils.isEmpty(emojiDataStr)) {
            // Only a string starting with "{" is handed to Gson. Any other non-empty value skips
            // the cached result and waits for the network.
            if (emojiDataStr.startsWith("{")) {
                val emoResult = _gson.fromJson(emojiDataStr, EmoResult::class.java)
                liveDataEmoResult.value = emoResult
            }
        }
        fetchRequest {
            loadEmojiDataRequest()
        }.onSuccess {
            loadEmojiDataSuccess(emojiDataStr)
        }.onWithMsgFailure {
        }

    }

    /**
     * 上报消息点击
     */
    fun customerClickMsg(rqBean: MsgClickRequest) = launch {
        fetchRequest {
            customerClickMsgRequest(rqBean)
        }.onSuccess {
        }
    }


    /**
     * 获取消息点赞信息
     */
    fun msgLikeInfo(mMsgId: String?, callback: (num: Int) -> Unit) = launch {
        msgLikeInfoBody(mMsgId, callback)
    }

    fun msgLikeOrStepOn(
        chatId: String?,
        workId: String?,
        workNumber: Int?,
        likeState: Int?,
        mType: Int,
        callback: (like: Int) -> Unit
    ) = launch {
        msgLikeOrStepOnBody(chatId, workNumber, likeState, workId, mType, callback)
    }

    /**
     * 点击自定义入口
     */
    fun clickCustomEntry(packageName: String?) = launch {
        clickCustomEntryBody(packageName)
    }

    /**
     * 更新消息未读状态
     */
    fun messageReadReceipt(chatId: String?, msgIds: List<String>?) = launch {
        messageReadReceiptBody(chatId, msgIds)
    }

    /**
     * 转接人工服务
     */
    fun transferHuman(chatId: String?) = launch {
        transferHumanBody(chatId)
    }

    fun jsoupUri(
        urlStr: String?,
        callback: ChatCallback4<in Boolean, in String, in String, in String, Unit>
    ) {
    }

    /**
     * Updates chatMsgList in place and returns that same list. Messages still marked as sending
     * when history is loaded are set to failed, and messages of content type 2 or 3 or item type 4
     * are passed through control.formattingData.
     */
    private fun updateHistoryMsgStatus(chatMsgList: LinkedList<Message>): LinkedList<Message> {
        // Matches are gathered first and written back afterwards, so the list is never changed
        // while it is being iterated.
        val sendingList = ArrayList<Message>()
        for (index in chatMsgList) {
            if (Constants.SEND_MESSAGE_LOADING == index.msg_status) {
                sendingList.add(index)
            }
        }
        for (index in sendingList) {
            // Replaces the first entry with the same message_id. If message_id is duplicated, only
            // the first match is updated.
            val indexRow = chatMsgList.indexOfFirst { it.message_id == index.message_id }
            if (indexRow > -1) {
                index.msg_status = Constants.SEND_MESSAGE_FAILED
                chatMsgList[indexRow] = index
            }
        }
        // This pass runs after the status pass, so formattingData receives messages whose status
        // has already been changed from sending to failed.
        val pendingDataList = ArrayList<Message>()
        for (index in chatMsgList) {
            if (2 == index.contentType || 4 == index.itemType || index.contentType == 3) {
                pendingDataList.add(index)
            }
        }
        for (index in pendingDataList) {
            val indexRow = chatMsgList.indexOfFirst { it.message_id == index.message_id }
            if (indexRow > -1) {
                chatMsgList[indexRow] = control.formattingData(index)
            }
        }
        return chatMsgList
    }

    /**
     * 获取消息记录，结果通过 callback 返回
     */

    fun getMessageRecords(
        chatId: String?, totalRecord: Int = 20,
        lastSeq: Long = 1, autoAdjust: Boolean = true, callback: Callback?
    ) {
        launch {
            getMessageRecordsBodyCallback(chatId, lastSeq, totalRecord, autoAdjust, callback)
        }
    }

    fun getMessageReceiptNumber(chatIds: List<MessageReceipt>?, callback: Callback?) {
        launch {
            getMessageReceiptNumberBody(chatIds, callback)
        }
    }

    /**
     * 获取最新的配置
     */
    fun getAppConfigInfo() = launch {
        fetchRequest {
            getAppConfigInfoRequest()
        }.onSuccess {
            getAppConfigInfoSuccess()
        }
    }


    /**
     * 根据msgIds获取消息展示的view
     */
    fun getMsgViewConfigInfo(msgIds: List<String>, callback: (list: List<MsgViewBean>) -> Unit) =
        launch {
            fetchRequest {
                getMsgViewConfigInfoRequest(msgIds)
            }.onSuccess {
                getMsgViewConfigInfoSuccess(callback)
            }.onFailure {
                getMsgViewConfigInfoFailure(callback)
            }
        }

    /**
     * 提交消息中的View数据
     */
    fun submitMsgView(msgId: String, submitData: String, callback: (code: Int) -> Unit) =
        launch {
            fetchRequest {
                submitMsgViewRequest(msgId, submitData)
            }.onSuccess {
                submitMsgViewSuccess(callback)
            }.onWithCodeMsg {
                submitMsgViewFailure(callback)
            }
        }


    /**
     * 客户问答评论信息
     */
    fun getCommentInfo(rqBean: CommentRequestBean, callback: (result: MsgContentBean) -> Unit) =
        launch {
            fetchRequest {
                getCommentInfoRequest(rqBean)
            }.onSuccess {
                getCommentInfoSuccess(callback)
            }.onFailure {
                getCommentInfoFailure(callback)
            }
        }

    /**
     * 客户问答提交评论信息
     */
    fun submitComment(rqBean: CommentRequestBean, callback: (code: Int, msg: String) -> Unit) =
        launch {
            fetchRequest {
                submitCommentRequest(rqBean)
            }.onSuccess {
                submitCommentSuccess(callback)
            }.onWithCodeMsg {
                submitCommentFailure(callback)
            }
        }

    /**
     * 客户问答提交Robot评论信息
     */
    fun submitCommentRobot(
        rqBean: CommentRequestBean, callback: (code: Int, msg: String) -> Unit
    ) = launch {
        fetchRequest {
            submitCommentRobotRequest(rqBean)
        }.onSuccess {
            submitCommentRobotSuccess(callback)
        }.onWithCodeMsg {
            submitCommentRobotFailure(callback)
        }
    }


    fun upLoadHeadData(headBase64Str: String, callback: PublicCallback?) = launch {
        upLoadHeadDataBody(headBase64Str, callback)
    }

    fun upLoadAwsUrl(
        type: String, sessionId: String, suffix: String, msg: Message, callback: UploadCallback?
    ) = launch {
        upLoadAwsUrlBody(type, sessionId, suffix, callback, msg)
    }

    /**
     * 客户自定义入口配置
     */
    fun customEntryConfig(callback: (entryConfig: EntryConfigResponseBean) -> Unit) =
        launch {
            fetchRequest {
                customEntryConfigRequest()
            }.onSuccess {
                customEntryConfigSuccess(callback)
            }.onFailure {
                customEntryConfigFailure(callback)
            }
        }

    fun getSessionsInfo(questionIds: List<String>?, callback: Callback?) {
        launch {
            getSessionsInfoBody(questionIds, callback)
        }
    }

    fun getEntryConfig(
        packageName: String?, callback: (entryConfig: EntryConfigBean?) -> Unit
    ) = launch {
        getEntryConfigBody(packageName, callback)
    }

    /**
     * 表单形式消息玩家拒绝
     */
    fun formsPlayerReject(rqBean: ContentJsonBean, callback: (isSuccess: Boolean) -> Unit) =
        launch {
            fetchRequest {
                formsPlayerRejectRequest(rqBean)
            }.onSuccess {
                formsPlayerRejectSuccess(callback)
            }.onFailure {
                formsPlayerRejectFailure(callback)
            }
        }

    /**
     * 上报 firebaseToken
     */
    fun reportFireBaseInfo(context: Context) {
        // Reporting needs both a token and a player id. If either is empty, nothing is sent.
        if (TextUtils.isEmpty(MConstant.FIREBASE_TOKEN) || TextUtils.isEmpty(MConstant.PLAYER_ID)) return
        val playerID = MConstant.PLAYER_ID
        val firebaseToken = MConstant.FIREBASE_TOKEN
        // The last reported token is stored under the player id as the key, so each player reports
        // a given token only once.
        val spToken = SharedPreferencesUtil.getSharedPreferences(context, playerID)
        // If the stored token equals the current one, the request is skipped. A new token or a
        // different player causes a new report.
        if (firebaseToken == spToken) {
            WCommonUtil.wLog("当前角色（$playerID）已经上报过该 FireBaseToken:$firebaseToken")
            return
        }
        launch {
            fetchRequest {
                reportFireBaseInfoRequest()
            }.onSuccess {
                // The values passed here are the ones captured before the launch, so a later
                // change to MConstant does not change what is recorded for this request.
                reportFireBaseInfoSuccess(context, playerID, firebaseToken)
            }
        }
    }

    /**
     * 点击客户菜单
     */
    fun customerClickMenu(sessionId: String, chatId: String, clickCount: Int?) = launch {
        customerClickMenuBody(chatId, clickCount, sessionId)
    }

    /**
     * 按 seq 分页加载消息记录
     */
    fun getMessageRecords(
        context: Context,
        chatId: String?,
        pageSize: Int = 30,
        minSeq: Long = 0,
        lastSeq: Long = 1,
        loadList: LinkedList<Message>? = null,
        autoAdjust: Boolean = true,
        oldList: List<Message>? = null,
        isNew: Boolean = false
    ) {
        var requestSize = pageSize
        // With autoAdjust, a request that would reach below minSeq is cut to the remaining span.
        // Example: lastSeq 50, minSeq 35, pageSize 30 gives 50 - 30 = 20 < 35, so requestSize
        // becomes 15.
        if (autoAdjust && lastSeq - pageSize < minSeq) {
            // 剩余不足一页时只请求剩余部分
            requestSize = (lastSeq - minSeq).toInt()
        }
        // A requestSize of 0 or less (lastSeq at or below minSeq) or a lastSeq below 1 means
        // nothing is left to fetch, so the else branch publishes loadList as it stands.
        if (requestSize >= 1 && lastSeq >= 1) {
            // The accumulated list puts oldList first and then loadList, so earlier pages stay
            // ahead of the one being added.
            val result = ArrayList<Message>()
            if (oldList != null) {
                result.addAll(oldList)
            }
            if (loadList != null) {
                result.addAll(loadList)
            }
            launch {
                getMessageRecordsBody(
                    chatId,
                    lastSeq,
                    requestSize,
                    autoAdjust,
                    loadList,
                    pageSize,
                    isNew,
                    minSeq,
                    context,
                    result
                )
            }
        } else {
            // loadList may be null here, and then observers receive null instead of an empty list.
            liveDataMsgList.value = loadList
        }
    }

    fun messageUnread(chatId: String?) {
        // A null chatId makes this call do nothing.
        if (chatId == null) return
        // This runs on AppCoroutineScopes.GlobalScope rather than the ViewModel's scope, so the
        // request is not cancelled when this ViewModel is cleared.
        GlobalScope.launch {
            fetchRequest {
                messageUnreadRequest(chatId)
            }
        }
    }

    fun getSessionsInfo(context: Context, questionId: String?) {
        // The request is skipped when questionId is null, empty or the string "0".
        if (!TextUtils.isEmpty(questionId) && "0" != questionId) {
            viewModelScope.launch {
                getSessionsInfoRequest(questionId, context)
            }
        }
    }

    fun upLoadAwsUrl(
        type: String, sessionId: String, suffix: String, callback: Callback?
    ) {
        launch {
            upLoadAwsUrlBodyCallback(type, sessionId, suffix, callback)
        }
    }

    /**
     * 通过Message Id获取消息内容列表
     */
    fun queryMessageRecordsFromMsgId(
        chatId: String?, msgId: String, callback: (LoadOldMsg?) -> Unit
    ) {
        launch {
            queryMessageRecordsFromMsgIdCallbackBody(chatId, msgId, callback)
        }
    }

    fun customerBottomBtn(chatId: String?) = launch {
        customerBottomBtnBody(chatId)
    }

    fun customerBottomBtnV1(chatId: String?) = launch {
        customerBottomBtnV1Body(chatId)
    }

    /**
     * 查询用户是否有收到新消息
     */
    fun queryUnreadMessageNumber(
        token: String, listener: QueryUnreadMessageListener? = null
    ) = launch {
        fetchRequest {
            queryUnreadMessageNumberRequest(token)
        }.onSuccess {
            queryUnreadMessageNumberSuccess(listener)
        }.onFailure {
            queryUnreadMessageNumberFailure(listener)
        }
    }


}
