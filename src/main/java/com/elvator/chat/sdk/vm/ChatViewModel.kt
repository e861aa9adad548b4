package com.elvator.chat.sdk.vm

import android.content.Context
import android.text.TextUtils
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.bean.AutoFlowMsgResponseBean
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.MsgViewBean
import com.elvator.chat.sdk.bean.SdkInitResponseBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.http.ConnectionUtil
import com.elvator.chat.sdk.listener.Callback

class ChatViewModel {

    private suspend fun fetchMessageRecords(chatId: String, lastSeq: Long, pageSize: Int, isDesc: Boolean, callback: Callback?) {
        fetchRequest {
            netWorkApi.loadOldMsgs(chatId, lastSeq, pageSize, isDesc)
        }.onFailure {
            // On failure an empty LoadOldMsgResult is passed instead of null, so callers always
            // get a non-null result.
            callback?.back(LoadOldMsgResult())
        }.onSuccess {
            callback?.back(it)
        }
    }

    private suspend fun fetchMsgView(msgIds: List<String>): BaseResponse<AutoFlowMsgResponseBean> {
        // rqMap is shared between requests, so it is cleared first to keep keys from earlier calls
        // out of this body.
        rqMap.clear()
        rqMap["msg_ids"] = msgIds
        return netWorkApiOpenGateway.getMsgView(rqMap.body(true))
    }

    private suspend fun getMsgViewConfigInfo(msgIds: List<String>, callback: (List<MsgViewBean>?) -> Unit) {
        fetchRequest {
            fetchMsgView(msgIds)
        }.onFailure {
            callback.invoke(null)
        }.onSuccess {
            callback.invoke(it?.msg_view)
        }
    }

    /**
     * Only session_ids is set and rqMap is not cleared, so any entries already in the shared map
     * are sent with this request; a null list keeps whatever session_ids was there before.
     */
    private suspend fun fetchSessionInfo(sessionIds: List<String>?): BaseResponse<SessionInfoResult> {
        sessionIds?.let {
            rqMap["session_ids"] = it
        }
        return netWorkApi.getSessionInfo(rqMap.body(true))
    }

    private suspend fun getSessionsInfo(sessionIds: List<String>?, callback: Callback?) {
        fetchRequest {
            fetchSessionInfo(sessionIds)
        }.onSuccess {
            // The callback fires only when at least one session comes back; an empty list or a
            // failed request gives no callback at all.
            if (it?.items?.isNotEmpty() == true) {
                callback?.back(it)
            }
        }
    }

    private fun saveSessionUser(sessionId: String, context: Context) {
        val sessionIds = ArrayList<String>()
        sessionIds.add(sessionId)
        ConnectionUtil.getInstance().getSessionsInfo(sessionIds) {
            val getResult = it as SessionInfoResult
            getResult.items?.let { users ->
                users.find { user ->
                    user.session_id == sessionId
                }?.let { user ->
                    val savedUser = IMDataBase.getInstance(context).queryByUserId(sessionId)
                    // An empty session_id on the stored record means this user has not been saved
                    // yet, so it is inserted; otherwise the existing row is updated.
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
        rqMap.clear()
        rqMap["sdk_code"] = packageName
        rqMap["platform_ids"] = arrayOf(9)
        return netWorkApiOpenGateway.init(rqMap.body(true))
    }

    /**
     * 获取到初始化数据之后，存储并回调
     */
    private fun handleInitResult(bean: SdkInitResponseBean?, callback: (Int, String) -> (Unit)) {
        // A null bean leaves the stored token and keys unchanged, yet the success code 20000 is
        // still reported below.
        bean?.let {
            NConstant.AUTH_TOKEN = it.token
            NConstant.APP_KEY = it.app_key
            MConstant.APP_KEY = it.app_key
        }
        callback.invoke(20000, "初始化成功")

        // Runs after the callback, so callers are told init succeeded before the app config is
        // fetched.
        getAppConfigInfo()
    }
}
