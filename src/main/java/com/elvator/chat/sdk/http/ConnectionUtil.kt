/*
 * Runs chat network requests on a shared IO coroutine scope and delivers their results through
 * callbacks. Each method launches a coroutine and runs the API call inside fetchRequest. It then
 * handles the outcome with onSuccess and onFailure, and most of them post the callback through
 * runOnUIThread. SocketUtil is told about failed message uploads. A single instance comes from
 * getInstance.
 */
package com.elvator.chat.sdk.http

import android.os.Handler
import android.os.Looper
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.MessageRecordsRequest
import com.elvator.chat.sdk.bean.UpLoadRequest
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.network.ChatWorkApi
import com.elvator.chat.sdk.network.OpenGatewayWorkApi
import com.elvator.chat.sdk.socket.SocketUtil
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.tools.NConstant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Requests made outside a view model (uploads, session profiles, history look-ups). Results come
 * back on the main thread.
 */
class ConnectionUtil private constructor() {

    /**
     * SupervisorJob keeps one failed request from cancelling the other requests that run on this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A getter, so each access asks ApiClient for a service at the current NConstant base URL.
     */
    private val chatApi: ChatWorkApi get() = ApiClient.create(ChatWorkApi::class.java, NConstant.BASE_URL)
    private val openApi: OpenGatewayWorkApi
        get() = ApiClient.create(OpenGatewayWorkApi::class.java, NConstant.OPEN_GATEWAY_BASE_URL)

    fun runOnUIThread(runnable: Runnable) {
        // Runs at once when already on the main thread; otherwise the runnable is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    /**
     * Asks for a signed upload URL for [msg]'s file; [callback] gets the DownLoadUrl. Without one
     * the message is marked failed.
     */
    fun uploadFileUrl(type: String?, sessionId: String?, suffix: String?, msg: Message, callback: UploadCallback?) {
        // A null URL and a failed request both end up in setMsgFailed, so the message never stays
        // pending.
        scope.launch {
            fetchRequest {
                openApi.upLoadAwsUrl(UpLoadRequest(type, sessionId, suffix).body(true))
            }.onSuccess { url ->
                if (url != null) callback?.back(url, msg)
                else SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
            }.onFailure {
                // Any failure marks the message as failed, the same as a missing URL.
                SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
            }
        }
    }

    /** Asks for a signed upload URL; [callback] gets the DownLoadUrl, or null when none came. */
    fun uploadFileUrl(type: String?, sessionId: String?, suffix: String?, callback: (Any?) -> Unit) {
        scope.launch {
            fetchRequest {
                openApi.upLoadAwsUrl(UpLoadRequest(type, sessionId, suffix).body(true))
            }.onSuccess {
                // The result is handed over as it came, which may be null.
                runOnUIThread { callback(it) }
            }.onFailure {
                // A failure looks the same to the caller as an empty result.
                runOnUIThread { callback(null) }
            }
        }
    }

    /** The profiles (name, avatar) of [sessionIds]; [callback] gets the SessionInfoResult. */
    fun getSessionsInfo(sessionIds: List<String>, callback: (Any) -> Unit) {
        // There is no onFailure branch, so the callback is never called when the request fails or
        // returns null.
        scope.launch {
            fetchRequest {
                chatApi.getSessionInfo(mapOf("session_ids" to sessionIds).body(true))
            }.onSuccess {
                if (it != null) runOnUIThread { callback(it) }
            }
        }
    }

    /**
     * Up to [size] stored messages of [chatId] from [seq] on; [callback] gets the LoadOldMsgResult,
     * an empty one when the request failed.
     */
    fun loadOldMessages(
        chatId: String?, isDesc: Boolean, offset: Int, seq: Long, size: Int, callback: (Any?) -> Unit
    ) {
        scope.launch {
            fetchRequest {
                chatApi.getMessageRecords(MessageRecordsRequest(chatId, offset, seq, size, isDesc).body(true))
            }.onSuccess {
                // A null body is replaced by an empty LoadOldMsgResult, so the callback always
                // gets a non-null value.
                runOnUIThread { callback(it ?: LoadOldMsgResult()) }
            }.onFailure {
                // Failures give an empty result as well, so callers can't tell them apart from an
                // empty history.
                runOnUIThread { callback(LoadOldMsgResult()) }
            }
        }
    }

    companion object {
        /**
         * by lazy creates the instance on first use, and Kotlin's default lazy is synchronized.
         */
        private val sharedInstance by lazy { ConnectionUtil() }

        /**
         * Lets Java call ConnectionUtil.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): ConnectionUtil = sharedInstance
    }
}
