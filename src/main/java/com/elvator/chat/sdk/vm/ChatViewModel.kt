/*
 * Runs each chat operation of the SDK as a coroutine: a network call goes through fetchRequest,
 * and the result goes either to a callback from the caller or into one of the LiveData fields the
 * UI observes. Most public methods only start the coroutine and hand off to a private suspend
 * "Body" helper, or to a handler or call object that gets this view model. Several requests build
 * their body in the inherited rqMap. Some clear it first; fetchSessionInfo only adds a key. init
 * saves the gateway token and app key into NConstant and MConstant, then asks for the app config,
 * and refreshAuthToken later overwrites the same fields.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.AutoFlowMsgResponseBean
import com.elvator.chat.sdk.bean.ClientDeviceInfoBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ContentJsonBean
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.bean.CustomerButtonList
import com.elvator.chat.sdk.bean.CustomerLikeRequest
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.MsgViewBean
import com.elvator.chat.sdk.bean.ProjectConfigItem
import com.elvator.chat.sdk.bean.QueryMessageRecordsRequestBean
import com.elvator.chat.sdk.bean.ReportFreBaseInfo
import com.elvator.chat.sdk.bean.RobotRequest
import com.elvator.chat.sdk.bean.RobotWelcomeRequestBean
import com.elvator.chat.sdk.bean.SdkInitResponseBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import com.google.gson.Gson
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeMsg
import com.star.sdk.network.net.onWithMsgFailure
import com.star.sdk.network.tools.NConstant
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import kotlinx.coroutines.launch

class ChatViewModel : BaseViewModel() {
    /**
     * Built on first use. updateHistoryMsgStatus uses it to reformat messages, and msgControl
     * gives out the same instance, so both paths share one ChatControl.
     */
    private val control: ChatControl by lazy {
        ChatControl()
    }

    // liveData 集合
    var liveDataMsgList: MutableLiveData<List<Message>> = MutableLiveData()
    /** The view model's ChatControl, for its pieces outside the class (MessageRecordsLoader). */
    internal val msgControl: ChatControl get() = control

    /**
     * One Gson built on first use. loadEmojiData parses the cached emoji JSON with it.
     */
    internal val _gson: Gson by lazy {
        Gson()
    }
    /**
     * Gets the cached emoji set from SharedPreferences before the emoji network request has
     * returned.
     */
    var liveDataEmoResult: MutableLiveData<EmoResult> = MutableLiveData()
    var liveDataSpeech: MutableLiveData<SpeechItem> = MutableLiveData()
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
     * fetchRequest(true) sends the init request. On success, handleInitResult reports code 20000.
     * Otherwise the server's code and message go to callback, and a null message becomes "".
     */
    fun init(packageName: String, callback: (code: Int, msg: String) -> Unit) =
        launch {
            fetchRequest(true) {
                fetchInit(packageName)
            }.onSuccess {
                handleInitResult(it, callback)
            }.onWithCodeMsg { code, msg ->
                callback(code, msg ?: "")
            }
        }

    fun login(rqBean: CusRequestBean, callback: (result: CusResult?, msg: String?) -> Unit) =
        launch {
            // Success and failure go through LoginSuccessHandler and LoginErrorHandler, which both
            // wrap the same callback.
            fetchRequest(true) {
                loginRequest(it, rqBean)
            }.onSuccess(LoginSuccessHandler(callback)).onWithMsgFailure(LoginErrorHandler(callback))
        }


    /**
     * 通过Customer Token 登录Customer
     */
    fun loginCustomer(token: String? = null, callback: (resultBean: LoginCustomerResult?) -> Unit) =
        launch {
            // Unlike init and login, this call leaves fetchRequest's flag at its default. The same
            // token goes to the request and to the error handler.
            fetchRequest {
                loginCustomerRequest(it, token)
            }.onSuccess(LoginCustomerSuccessHandler(this@ChatViewModel, callback))
                .onWithMsgFailure(LoginCustomerErrorHandler(callback, token))
        }

    /**
     * The token parameter reaches uploadDeviceInfoBody, which only writes it to the log under the
     * label chatId. The request body is a freshly initialised ClientDeviceInfoBean.
     */
    internal fun uploadDeviceInfo(token: String?) = launch {
        uploadDeviceInfoBody(token)
    }

    /**
     * The default language is read from MConstant.LANGUAGE_CODE at each call, because Kotlin
     * evaluates default arguments per call. A later change of that constant therefore applies to
     * the next call.
     */
    fun pushWelcome(chatId: String?, languageCode: String? = MConstant.LANGUAGE_CODE) =
        launch {
            pushWelcomeBody(chatId, languageCode)
        }

    /**
     * Wraps the single msgId in a one-element list. The named tempList argument selects the
     * private list overload.
     */
    fun queryMessageRecordsFromMsgId(
        context: Context? = null, chatId: String?, msgId: String
    ) = queryMessageRecordsFromMsgId(context, chatId, tempList = arrayListOf(msgId))


    /**
     * A null context is allowed here. queryMessageRecordsFromMsgIdBody then falls back to
     * ChatApplication.INSTANT.
     */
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
        // A null or empty chatId returns before logging, and no load starts.
        if (chatId.isNullOrEmpty())
            return
        WCommonUtil.wLog(
            "获取历史消息：startPos：${startPos}>>>>>>pageSize:${pageSize}>>>>lastSeq:${lastSeq}>>>chatId:${chatId}>>>minSeq:${minSeq}"
        );
        // Uses viewModelScope directly rather than launch, so the load is cancelled when this view
        // model is cleared.
        viewModelScope.launch {
            getHistoryMessagesBody(context, chatId, startPos, pageSize, isInitial, minSeq, lastSeq, isNew)
        }
    }


    fun clearingOfflineMessages(chatId: String?, seq: Long?) {
        // Both the chat id and the seq are required. If either is null, no request is sent.
        if (chatId == null || seq == null) return
        launch {
            // ClearingOfflineMessagesCall is built with this view model and invoked with the
            // client that fetchRequest supplies.
            fetchRequest { ClearingOfflineMessagesCall(this@ChatViewModel, chatId, seq)(it) }
        }
    }


    /**
     * 加载表情包数据
     */
    fun loadEmojiData() = launch {
        // The last emoji payload is cached under the key "star_chat_emoji".
        val emojiDataStr = SharedPreferencesUtil.getDataFromSharedPreferences(
            ChatApplication.INSTANT, "star_chat_emoji"
        )
        if (!TextUtils.isEmpty(emojiDataStr)) {
            // Only a cached string that starts with "{" is parsed as an EmoResult. For any other
            // content, the LiveData is left untouched until the network result arrives.
            if (emojiDataStr.startsWith("{")) {
                val emoResult = _gson.fromJson(emojiDataStr, EmoResult::class.java)
                liveDataEmoResult.value = emoResult
            }
        }
        // The network request runs even when the cache was used. EmojiResultHandler receives the
        // cached string as well, and failures go only to EmojiLoadFailureLogger.
        fetchRequest {
            loadEmojiDataRequest(it)
        }.onSuccess(EmojiResultHandler(this@ChatViewModel, emojiDataStr)).onWithMsgFailure(EmojiLoadFailureLogger)

    }

    /**
     * 上报消息点击
     */
    fun customerClickMsg(rqBean: MsgClickRequest) = launch {
        // The response is ignored, and failures have no handler.
        fetchRequest {
            customerClickMsgRequest(rqBean)
        }.onSuccess {
        }
    }


    /**
     * 获取消息点赞信息
     */
    fun msgLikeInfo(mMsgId: String?, callback: (num: Int) -> Unit) = launch {
        // The callback runs only on success and gets the response's type, or 0 when the body is
        // null. On failure it is never called.
        msgLikeInfoBody(mMsgId, callback)
    }

    fun msgLikeOrStepOn(
        chatId: String?,
        workId: String?,
        workNumber: Int?,
        likeState: Int?,
        mType: Int,
        callback: (isSuccess: Boolean) -> Unit
    ) = launch {
        // Arguments are passed by position into differently named parameters: workNumber becomes
        // flowId, likeState becomes nodeId, and workId becomes msgId in the CustomerLikeRequest.
        msgLikeOrStepOnBody(chatId, workNumber, likeState, workId, mType, callback)
    }

    /**
     * 点击自定义入口
     */
    fun clickCustomEntry(packageName: String?) = launch {
        // The package name is passed on as the entry code of ClickCustomEntryCall.
        clickCustomEntryBody(packageName)
    }

    /**
     * 更新消息未读状态
     */
    fun messageReadReceipt(chatId: String?, msgIds: List<String>?) = launch {
        // Nothing is sent when chatId is null or msgIds is null or empty.
        messageReadReceiptBody(chatId, msgIds)
    }

    /**
     * 转接人工服务
     */
    fun transferHuman(chatId: String?) = launch {
        // After a successful transfer, customerBottomBtn runs for the same chat, which requests
        // that chat's bottom buttons again.
        transferHumanBody(chatId)
    }

    /**
     * Link preview of [urlStr]: the page's title, description and icon, read with jsoup off the
     * main thread; [callback] runs on the main thread with false when the page could not be read.
     */
    fun jsoupUri(
        urlStr: String?,
        callback: Function4<in Boolean, in String, in String, in String, Unit>
    ) {
        // A null or empty URL returns at once, and callback is never invoked.
        if (urlStr.isNullOrEmpty()) return
        launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // The page is fetched with a 10-second timeout. Any exception, including a
                    // malformed URL or an HTTP error, is logged and turns into a null result.
                    val doc = Jsoup.connect(urlStr).timeout(10_000).get()
                    // Tries the keys in order and takes the first meta tag whose property or name
                    // equals the key and whose content is not empty. Example: with no
                    // og:description tag but a plain description tag, the second key supplies the
                    // text. If no key matches, the result is "".
                    fun meta(vararg keys: String): String = keys.firstNotNullOfOrNull { key ->
                        doc.selectFirst("meta[property=$key], meta[name=$key]")?.attr("content")
                            ?.takeIf { it.isNotEmpty() }
                    } ?: ""
                    // Falls back to the document's <title> when og:title is missing or empty.
                    val title = meta("og:title").ifEmpty { doc.title() }
                    val description = meta("og:description", "description")
                    val icon = meta("og:image").ifEmpty {
                        // Falls back to the first link whose rel contains "icon",
                        // case-insensitively. absUrl resolves the href against the page URL and
                        // yields "" when it cannot.
                        doc.selectFirst("link[rel~=(?i)icon]")?.absUrl("href") ?: ""
                    }
                    arrayOf(title, description, icon)
                } catch (e: Exception) {
                    WCommonUtil.wLogE("链接预览失败($urlStr)：$e")
                    null
                }
            }
            // Runs after withContext returns, back on the dispatcher the coroutine started on. The
            // three strings are passed as title, description and icon, in that order.
            if (result == null) callback(false, "", "", "")
            else callback(true, result[0], result[1], result[2])
        }
    }

    /**
     * Mutates and returns the same list in two passes. First, every message still in
     * SEND_MESSAGE_LOADING becomes SEND_MESSAGE_FAILED. Then every message with contentType 2 or
     * 3, or itemType 4, is replaced by control.formattingData's result.
     */
    internal fun updateHistoryMsgStatus(chatMsgList: LinkedList<Message>): LinkedList<Message> {
        val sendingList = ArrayList<Message>()
        for (index in chatMsgList) {
            if (Constants.SEND_MESSAGE_LOADING == index.msg_status) {
                sendingList.add(index)
            }
        }
        for (index in sendingList) {
            // Each message is written back at the first index with its message_id. If two entries
            // share an id, that first slot receives the later entry's object.
            val indexRow = chatMsgList.indexOfFirst { it.message_id == index.message_id }
            if (indexRow > -1) {
                index.msg_status = Constants.SEND_MESSAGE_FAILED
                chatMsgList[indexRow] = index
            }
        }
        val pendingDataList = ArrayList<Message>()
        for (index in chatMsgList) {
            // One message can match two of these tests, but it is collected only once.
            if (2 == index.contentType || 4 == index.itemType || index.contentType == 3) {
                pendingDataList.add(index)
            }
        }
        for (index in pendingDataList) {
            val indexRow = chatMsgList.indexOfFirst { it.message_id == index.message_id }
            if (indexRow > -1) {
                // The slot takes whatever formattingData returns, not the original object.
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
        // A null chatId stops in getMessageRecordsBodyCallback, and callback is never called.
        // autoAdjust reaches MessageRecordsFetch as its isDesc argument.
        launch {
            getMessageRecordsBodyCallback(chatId, lastSeq, totalRecord, autoAdjust, callback)
        }
    }

    fun getMessageReceiptNumber(chatIds: List<MessageReceipt>?, callback: Callback?) {
        launch {
            // A null or empty list returns before any request, and callback is not called.
            getMessageReceiptNumberBody(chatIds, callback)
        }
    }

    /**
     * 获取最新的配置
     */
    fun getAppConfigInfo() = launch {
        // Only success is handled, through AppConfigInfoCallback with this view model. A failure
        // leaves the current config as it is.
        fetchRequest {
            getAppConfigInfoRequest()
        }.onSuccess(AppConfigInfoCallback(this@ChatViewModel))
    }


    /**
     * 根据msgIds获取消息展示的view
     */
    fun getMsgViewConfigInfo(msgIds: List<String>, callback: (isSuccess: Boolean, list: List<MsgViewBean>?) -> Unit) =
        launch {
            // A successful response with a null body reports true with a null list.
            fetchRequest {
                fetchMsgView(msgIds)
            }.onSuccess {
                callback(true, it?.msg_view)
            }.onFailure {
                callback(false, null)
            }
        }

    /**
     * 提交消息中的View数据
     */
    fun submitMsgView(msgId: String, submitData: String, callback: (code: Int) -> Unit) =
        launch {
            // Both result paths report to callback through the two wrapper objects; callback
            // receives an integer code.
            fetchRequest {
                submitMsgViewRequest(it, msgId, submitData)
            }.onSuccess(SubmitMsgViewFailureCallback(callback)).onWithCodeMsg(SubmitMsgViewCallback(callback))
        }


    /**
     * 客户问答评论信息
     */
    fun getCommentInfo(rqBean: CommentRequestBean, callback: (result: MsgContentBean?) -> Unit) =
        launch {
            fetchRequest {
                getCommentInfoRequest(it, rqBean)
            }.onSuccess(GetCommentInfoCallback(callback)).onFailure(GetCommentInfoEmptyCallback(callback))
        }

    /**
     * 客户问答提交评论信息
     */
    fun submitComment(rqBean: CommentRequestBean, callback: (isSuccess: Boolean, bean: CommentRequestBean?) -> Unit) =
        launch {
            // On success the callback gets back the request bean that was sent, not data from the
            // response.
            fetchRequest {
                submitCommentRequest(it, rqBean)
            }.onSuccess {
                callback(true, rqBean)
            }.onFailure {
                callback(false, null)
            }
        }

    /**
     * 客户问答提交Robot评论信息
     */
    fun submitCommentRobot(
        rqBean: CommentRequestBean, callback: (code: Int, msg: String?) -> Unit
    ) = launch {
        fetchRequest {
            submitCommentRobotRequest(it, rqBean)
        }.onSuccess(SubmitCommentRobotFailureCallback(callback)).onWithCodeMsg(SubmitCommentRobotCallback(callback))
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
    fun customEntryConfig(callback: (entryConfig: EntryConfigResponseBean?) -> Unit) =
        launch {
            // The CustomEntryConfigCall object is itself the fetch block, and the callback gets
            // the result through the two wrappers.
            fetchRequest(fetch = CustomEntryConfigCall(this@ChatViewModel))
                .onSuccess(CustomEntryConfigOnSuccess(callback))
                .onFailure(CustomEntryConfigOnFailure(callback))
        }

    fun getSessionsInfo(questionIds: List<String>?, callback: ((SessionInfoResult) -> Unit)?) {
        launch {
            // The callback runs only when the result has at least one item (see
            // getSessionsInfoBody).
            getSessionsInfoBody(questionIds, callback)
        }
    }

    fun getEntryConfig(
        packageName: String?, callback: (entryConfig: EntryConfigBean?) -> Unit
    ) = launch {
        // A null package name is sent as "".
        getEntryConfigBody(packageName, callback)
    }

    /**
     * 表单形式消息玩家拒绝
     */
    fun formsPlayerReject(rqBean: ContentJsonBean, callback: (isSuccess: Boolean) -> Unit) =
        launch {
            fetchRequest {
                formsPlayerRejectRequest(rqBean)
            }.onSuccess(FormsPlayerRejectSuccessCallback(callback)).onFailure(FormsPlayerRejectFailureCallback(callback))
        }

    /**
     * 上报 firebaseToken
     */
    fun reportFireBaseInfo(context: Context) {
        // Nothing is reported until both the Firebase token and the player id are set.
        if (TextUtils.isEmpty(MConstant.FIREBASE_TOKEN) || TextUtils.isEmpty(MConstant.PLAYER_ID)) return
        val playerID = MConstant.PLAYER_ID
        val firebaseToken = MConstant.FIREBASE_TOKEN
        // The last token reported for each player is kept in SharedPreferences, under the player
        // id as the key.
        val spToken = SharedPreferencesUtil.getSharedPreferences(context, playerID)
        // Example: token T already saved for player A, called again with T, returns here. If the
        // token changes to U, the request is sent.
        if (firebaseToken == spToken) {
            WCommonUtil.wLog("当前角色（$playerID）已经上报过该 FireBaseToken:$firebaseToken")
            return
        }
        launch {
            fetchRequest {
                netWorkApiOpenGateway.reportFireBaseInfo(
                    ReportFreBaseInfo(player_id = playerID, device_token = firebaseToken).body(true)
                )
            }.onSuccess {
                // The token is saved only after a successful report, so a failed report is sent
                // again on the next call.
                SharedPreferencesUtil.saveDataToSharedPreferences(context, playerID, firebaseToken)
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
        // Example: pageSize 30, lastSeq 50, minSeq 40. Since 50 − 30 < 40, requestSize becomes 10.
        // When lastSeq equals minSeq, requestSize is 0 and the else branch runs.
        if (autoAdjust && lastSeq - pageSize < minSeq) {
            // 剩余不足一页时只请求剩余部分
            requestSize = (lastSeq - minSeq).toInt()
        }
        // A request needs at least one record to ask for and a lastSeq of 1 or more.
        if (requestSize >= 1 && lastSeq >= 1) {
            // The accumulated list is oldList followed by loadList, in that order, and is handed
            // to the loader as its starting result.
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
            // With nothing left to load, loadList is posted as is, possibly null. oldList is not
            // included in this case.
            liveDataMsgList.value = loadList
        }
    }

    fun messageUnread(chatId: String?) {
        if (chatId == null) return
        // Runs in GlobalScope, so the request is not tied to this view model and outlives it. Its
        // response is ignored.
        GlobalScope.launch {
            fetchRequest {
                netWorkApi.messageUnread(mapOf("chat_id" to chatId).body(true))
            }
        }
    }

    fun getSessionsInfo(context: Context, questionId: String?) {
        // An empty question id, or "0", starts nothing.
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
            // On success callback gets the upload response, and on failure it gets null.
            upLoadAwsUrlBodyCallback(type, sessionId, suffix, callback)
        }
    }

    /**
     * 通过Message Id获取消息内容列表
     */
    fun queryMessageRecordsFromMsgId(
        chatId: String?, msgId: String, callback: (isSuccess: Boolean, list: List<LoadOldMsg>?) -> Unit
    ) {
        launch {
            queryMessageRecordsFromMsgIdCallbackBody(chatId, msgId, callback)
        }
    }

    fun customerBottomBtn(chatId: String?) = launch {
        // CustomerBottomBtnCall, invoked with this view model, performs the request.
        customerBottomBtnBody(chatId)
    }

    fun customerBottomBtnV1(chatId: String?) = launch {
        // Uses fetchCustomerBottomButtons rather than CustomerBottomBtnCall.
        customerBottomBtnV1Body(chatId)
    }

    /**
     * 查询用户是否有收到新消息
     */
    fun queryUnreadMessageNumber(
        token: String, listener: QueryUnreadMessageListener? = null
    ) = launch {
        fetchRequest {
            // The token is passed as its own argument, and the body is an empty map.
            netWorkApi.queryUnreadMessageNumber(token, HashMap<String, Any?>().body(true))
        }.onSuccess {
            // A success with no body counts as 0 unread. Failure reports −1, so listeners can tell
            // a failed query from zero messages.
            listener?.queryUnreadMessageBack(it?.unread_num ?: 0)
        }.onFailure {
            listener?.queryUnreadMessageBack(-1)
        }
    }


    private suspend fun fetchMessageRecords(chatId: String, lastSeq: Long, pageSize: Int, isDesc: Boolean, callback: Callback?) {
        fetchRequest {
            MessageRecordsFetch(chatId, lastSeq, pageSize, isDesc, this@ChatViewModel)(it)
        }.onFailure {
            // On failure the callback still receives an object, an empty LoadOldMsgResult, rather
            // than null.
            callback?.back(LoadOldMsgResult())
        }.onSuccess {
            callback?.back(it)
        }
    }

    private suspend fun fetchMsgView(msgIds: List<String>): BaseResponse<AutoFlowMsgResponseBean> {
        // Clears rqMap first, so only msg_ids goes into this request.
        rqMap.clear()
        rqMap["msg_ids"] = msgIds
        return netWorkApiOpenGateway.getMsgView(rqMap.body(true))
    }

    /**
     * Overload of the two-argument version. It passes only the list, which is null on failure.
     */
    fun getMsgViewConfigInfo(msgIds: List<String>, callback: (List<MsgViewBean>?) -> Unit) = launch {
        fetchRequest {
            fetchMsgView(msgIds)
        }.onFailure {
            callback.invoke(null)
        }.onSuccess {
            callback.invoke(it?.msg_view)
        }
    }

    private suspend fun fetchSessionInfo(sessionIds: List<String>?): BaseResponse<SessionInfoResult> {
        // session_ids is written only for a non-null list. The body is rqMap as it then stands,
        // because it is not cleared here.
        sessionIds?.let {
            rqMap["session_ids"] = it
        }
        return netWorkApi.getSessionInfo(rqMap.body(true))
    }

    private suspend fun getSessionsInfoBody(sessionIds: List<String>?, callback: ((SessionInfoResult) -> Unit)?) {
        fetchRequest {
            fetchSessionInfo(sessionIds)
        }.onSuccess {
            // A null or empty items list gives no callback, and a failure gives none either.
            if (it?.items?.isNotEmpty() == true) {
                callback?.invoke(it)
            }
        }
    }

    private fun saveSessionUser(sessionId: String, context: Context) {
        val sessionIds = ArrayList<String>()
        sessionIds.add(sessionId)
        // The lookup goes through ConnectionUtil's callback API rather than fetchRequest. The
        // result is cast to SessionInfoResult, and the cast throws for any other type.
        ConnectionUtil.getInstance().getSessionsInfo(sessionIds) {
            val getResult = it as SessionInfoResult
            getResult.items?.let { users ->
                users.find { user ->
                    user.session_id == sessionId
                }?.let { user ->
                    val savedUser = IMDataBase.getInstance(context).queryByUserId(sessionId)
                    // A stored user with an empty session_id counts as not saved, so the user is
                    // inserted. Otherwise the stored row is updated.
                    if (TextUtils.isEmpty(savedUser.session_id)) {
                        IMDataBase.getInstance(context).saveUser(user)
                    } else {
                        IMDataBase.getInstance(context).updateUser(user)
                    }
                }
            }
        }
    }

    private suspend fun fetchInit(packageName: String): BaseResponse<SdkInitResponseBean> {
        // The body is the package name plus the same fixed platform_ids array that
        // refreshAuthToken sends.
        rqMap.clear()
        rqMap["sdk_code"] = packageName
        rqMap["platform_ids"] = arrayOf(9)
        return netWorkApiOpenGateway.init(rqMap.body(true))
    }

    /**
     * 获取到初始化数据之后，存储并回调
     */
    private fun handleInitResult(bean: SdkInitResponseBean?, callback: (Int, String) -> (Unit)) {
        // A null result leaves the stored token and key unchanged, yet the callback still reports
        // 20000.
        bean?.let {
            NConstant.AUTH_TOKEN = it.token
            NConstant.APP_KEY = it.app_key
            MConstant.APP_KEY = it.app_key
        }
        callback.invoke(20000, "初始化成功")

        // The config request starts only after the caller has been told init succeeded.
        getAppConfigInfo()
    }

    private suspend fun uploadDeviceInfoBody(chatId: String?) {
        WCommonUtil.wLog("上报设备信息 chatId:$chatId")
        // The response is ignored, and failures are not reported.
        fetchRequest {
            netWorkApiOpenGateway.uploadDeviceInfo(ClientDeviceInfoBean().apply { init() }.body(true))
        }
    }

    private suspend fun pushWelcomeBody(chatId: String?, languageCode: String?) {
        fetchRequest {
            netWorkApiOpenGateway.pushWelcome(RobotWelcomeRequestBean(chatId, languageCode).body(true))
        }
    }

    /**
     * Returns fetchRequest's result, so each caller attaches its own success and failure handling.
     */
    private suspend fun fetchMessageRecordsFromMsgId(chatId: String?, msgIds: List<String>) = fetchRequest {
        netWorkApi.queryMessageRecordsFromMsgId(QueryMessageRecordsRequestBean(chatId, msgIds).body(true))
    }

    /**
     * The stored copies of [msgIds] take the server's record (seq, status, content) and the list
     * is told of the change.
     */
    private suspend fun queryMessageRecordsFromMsgIdBody(chatId: String?, msgIds: List<String>, context: Context?) {
        // Failures are ignored. The local database and any listeners are left as they were.
        fetchMessageRecordsFromMsgId(chatId, msgIds).onSuccess { list ->
            val ctx = context ?: ChatApplication.INSTANT
            list?.forEach { record ->
                val message = record.toMessage()
                // The database is updated before listeners are notified, one record at a time.
                IMDataBase.getInstance(ctx).updateMessage(message)
                StarChatUtil.getInstance().notifyUpdateMessageStatus(message)
            }
        }
    }

    private suspend fun queryMessageRecordsFromMsgIdCallbackBody(
        chatId: String?, msgId: String, callback: (isSuccess: Boolean, list: List<LoadOldMsg>?) -> Unit
    ) {
        fetchMessageRecordsFromMsgId(chatId, listOf(msgId)).onSuccess {
            callback(true, it)
        }.onFailure {
            callback(false, null)
        }
    }

    /**
     * A page size of zero or less becomes 20. This is not a coroutine: loadHistoryMessages is
     * called directly from the launched block.
     */
    private fun getHistoryMessagesBody(
        context: Context, chatId: String, startPos: Int, pageSize: Int, isInitial: Boolean,
        minSeq: Long, lastSeq: Long, isNew: Boolean
    ) = loadHistoryMessages(context, chatId, startPos, if (pageSize > 0) pageSize else 20, isInitial, minSeq, lastSeq, isNew)

    private suspend fun msgLikeInfoBody(msgId: String?, callback: (num: Int) -> Unit) {
        fetchRequest {
            netWorkApiOpenGateway.customerLikeInfo(CustomerLikeRequest(message_id = msgId).body(true))
        }.onSuccess {
            callback(it?.type ?: 0)
        }
    }

    private suspend fun msgLikeOrStepOnBody(
        chatId: String?, flowId: Int?, nodeId: Int?, msgId: String?, type: Int,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        fetchRequest {
            netWorkApiOpenGateway.customerLike(
                CustomerLikeRequest(chatId, flowId, nodeId, msgId, type = type).body(true)
            )
        }.onSuccess {
            callback(true)
        }.onFailure {
            callback(false)
        }
    }

    /**
     * The call object is built with this view model and invoked at once.
     */
    private suspend fun clickCustomEntryBody(entryCode: String?) = ClickCustomEntryCall(entryCode, this)()

    private suspend fun messageReadReceiptBody(chatId: String?, msgIds: List<String>?) {
        if (chatId == null || msgIds.isNullOrEmpty()) return
        fetchRequest { client ->
            messageReadReceiptRequest(chatId, msgIds, client)
        }
    }

    private suspend fun transferHumanBody(chatId: String?) {
        // A null chat id sends no transfer request.
        chatId ?: return
        fetchRequest {
            netWorkApiOpenGateway.transferHuman(RobotRequest(chatId).body(true))
        }.onSuccess {
            customerBottomBtn(chatId)
        }
    }

    private suspend fun getMessageRecordsBodyCallback(
        chatId: String?, lastSeq: Long, totalRecord: Int, autoAdjust: Boolean, callback: Callback?
    ) {
        // A null chatId returns before any request, so callback is never invoked.
        fetchMessageRecords(chatId ?: return, lastSeq, totalRecord, autoAdjust, callback)
    }

    private suspend fun getMessageRecordsBody(
        chatId: String?, lastSeq: Long, requestSize: Int, autoAdjust: Boolean,
        loadList: LinkedList<Message>?, pageSize: Int, isNew: Boolean, minSeq: Long,
        context: Context, result: ArrayList<Message>
    ) {
        // The size goes to MessageRecordsLoader in a mutable Ref.IntRef holder rather than as a
        // plain Int.
        val rqSize = Ref.IntRef().apply { element = requestSize }
        MessageRecordsLoader(
            chatId ?: return, lastSeq, rqSize, autoAdjust, this, loadList, pageSize, isNew, minSeq, context, result
        )()
    }

    private suspend fun getMessageReceiptNumberBody(chatIds: List<MessageReceipt>?, callback: Callback?) {
        if (chatIds.isNullOrEmpty()) return
        // Only reached with a non-empty list. The block is built with this view model and the
        // callback.
        MessageReceiptNumberBlock(chatIds, this, callback)()
    }

    /** The avatar (Base64) is stored by the IM gateway; [callback] gets 0 and the UpdateHeadResult, or -1. */
    private suspend fun upLoadHeadDataBody(headBase64Str: String, callback: PublicCallback?) {
        // The Base64 string is sent in a single map entry under "head".
        fetchRequest {
            netWorkApi.upLoadHeadData(mapOf("head" to headBase64Str).body(true))
        }.onSuccess {
            callback?.back(0, it)
        }.onFailure {
            callback?.back(-1, null)
        }
    }

    private suspend fun upLoadAwsUrlBody(
        type: String, sessionId: String, suffix: String, callback: UploadCallback?, msg: Message
    ) {
        // On success, UpLoadAwsUrlCallback gets the caller's callback and the message. On failure,
        // only the message and the error code go to UpLoadAwsUrlFailureCallback.
        fetchRequest {
            upLoadAwsUrlRequest(it, type, sessionId, suffix)
        }.onSuccess(UpLoadAwsUrlCallback(callback, msg)).onWithCodeMsg { code, _ ->
            UpLoadAwsUrlFailureCallback(msg)(code)
        }
    }

    private suspend fun upLoadAwsUrlBodyCallback(type: String, sessionId: String, suffix: String, callback: Callback?) {
        fetchRequest {
            upLoadAwsUrlRequest(it, type, sessionId, suffix)
        }.onSuccess {
            callback?.back(it)
        }.onFailure {
            callback?.back(null)
        }
    }

    private fun getSessionsInfoRequest(questionId: String?, context: Context) {
        // A null id returns without a lookup.
        saveSessionUser(questionId ?: return, context)
    }

    private suspend fun getEntryConfigBody(packageName: String?, callback: (entryConfig: EntryConfigBean?) -> Unit) {
        fetchEntryConfig(packageName ?: "", callback)
    }

    private suspend fun customerClickMenuBody(chatId: String, clickCount: Int?, sessionId: String) {
        // Only forwards to sendCustomerClickMenu, with the arguments reordered.
        sendCustomerClickMenu(chatId, clickCount, sessionId)
    }

    private suspend fun customerBottomBtnBody(chatId: String?) = CustomerBottomBtnCall(chatId, this)()

    private suspend fun customerBottomBtnV1Body(chatId: String?) {
        fetchCustomerBottomButtons(chatId)
    }

    /** A new gateway token for the same SDK (every 12 h, from StarChatManagement). */
    fun refreshAuthToken() = launch {
        fetchRequest {
            // Builds the same body as fetchInit, inside the fetch block.
            rqMap.clear()
            rqMap["sdk_code"] = ChatApplication.INSTANT.packageName
            rqMap["platform_ids"] = arrayOf(9)
            netWorkApiOpenGateway.refreshAuthToken(rqMap.body(true))
        }.onSuccess {
            // Only a non-null result overwrites the token and keys. On failure, or with a null
            // body, the old token remains in use.
            it?.let { bean ->
                NConstant.AUTH_TOKEN = bean.token
                NConstant.APP_KEY = bean.app_key
                MConstant.APP_KEY = bean.app_key
            }
        }
    }
}
