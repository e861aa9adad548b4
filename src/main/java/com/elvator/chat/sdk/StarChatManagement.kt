/*
 * Keeps one shared support-chat controller that logs a player into the customer service backend,
 * opens the message socket and routes entry clicks to the right screen. activateCustomer chains
 * the private loginSession, joinSocket and viewModel.loginCustomer, and reports each failure
 * through its callback. Successful logins write the token, request bean and result into NConstant
 * and MConstant, which isResetLogin and queryUnreadMessageNumber later read. loadingShow and
 * loadingDismiss share isClickLogin, the handler's 30-second timeout and the login-status
 * LiveData. A Timer started in init refreshes the auth token every 12 hours until onDestroy stops
 * it.
 */
package com.elvator.chat.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import org.java_websocket.handshake.ServerHandshake

import com.google.gson.Gson
import com.star.sdk.network.tools.NConstant
import com.star.sdk.network.view.LoadingDialog
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.UpdateHeadResult
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import com.elvator.chat.sdk.vm.ChatViewModel

import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Its constructor is only reached through getInstance, so every caller shares the timer, handler,
 * dialog and view model of the first instance.
 */
class StarChatManagement {

    private var timer: Timer? = null
    /**
     * Lazy, so the dialog is built on first show against the Activity stored by getInstance.
     */
    internal val loading by lazy {
        LoadingDialog(mActivity)
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * Bound to the looper of the thread that builds the instance, and null when that thread has no
     * looper. In that case the 30-second auto-dismiss is never scheduled.
     */
    private var mHandler: Handler? = null

    /**
     * Cleared only in loadingDismiss, which includes the 30-second timeout, so a login that never
     * calls back cannot block later logins for good.
     */
    private var isClickLogin = false//登录提交数据，防止连点

    var queryUnreadMessageListener: QueryUnreadMessageListener? = null

    val viewModel: ChatViewModel by lazy {
        ChatViewModel()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: StarChatManagement? = null

        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity: Activity

        /**
         * Returns null until a non-null Activity is passed. After that the Activity argument is
         * ignored and mActivity keeps the first one.
         */
        @Synchronized
        fun getInstance(
            activity: Activity?,
        ): StarChatManagement? {
            if (instance == null) {
                if (activity != null) {
                    mActivity = activity
                    instance = StarChatManagement()
                }
            }
            return instance
        }
    }

    init {
        // Runs once per instance, and the token timer starts here even if no login ever happens.
        NConstant.sdkVersion = "4.12.0"
        startUpdateTokenTimer()
        mHandler = if (Looper.myLooper() != null) {
            Handler(Looper.myLooper()!!)
        } else {
            null
        }
    }

    //注册socket，用于接收客服消息
    internal fun joinSocket(websocketUrl: String?, callBack: (Boolean) -> Unit) {
        // Counts socket closes for this join attempt only; each call to joinSocket starts again at
        // zero.
        var linksErrorNumber = 0
        val socketUtil = SocketUtil.getInstance(mActivity)
        //注册监听
        socketUtil.setWebSocketClientListener(object : WebSocketClientListener {
            override fun onOpen(handshake: ServerHandshake?) {
                //表示socket连接成功-立即关闭监听
                WCommonUtil.wLog("webSocket链接成功，立即关闭监听")
                // Detaching the listener on the first open or error makes that event the only one
                // to reach callBack for this attempt.
                socketUtil.setWebSocketClientListener(null)
                callBack(true)
            }

            override fun onError(ex: Exception?) {
                WCommonUtil.wLogE("webSocket链接异常>>Exception:$ex", isShowLog = true)
                //注册异常，立即关闭监听
                socketUtil.setWebSocketClientListener(null)
                socketUtil.closeConnect(true)
                callBack(false)
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                WCommonUtil.wLogE("webSocket链接关闭>>code:$code", isShowLog = true)
                // The first four closes are only logged. On the fifth close the socket is shut and
                // callBack(false) is reported.
                if (++linksErrorNumber >= 5) {
                    //关闭连接监听，表示链接关闭
                    socketUtil.setWebSocketClientListener(null)
                    socketUtil.closeConnect(true)
                    callBack(false)
                }
            }
        })
        // The result arrives later through the listener above, so this method returns before
        // callBack runs.
        socketUtil.initWebSocket(websocketUrl)
    }

    internal fun loadingDismiss() {
        try {
            isClickLogin = false
            // Drops the pending 30-second timeout posted by loadingShow, so it cannot fire after
            // an explicit dismiss.
            mHandler?.removeCallbacksAndMessages(null)
            // Dismissing must run on the main thread, because this method is also called from the
            // handler and from view-model callbacks.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    if (!mActivity.isFinishing && loading.isShowing) {
                        loading.dismiss()
                    }
                }
            }
            // A value of 1 marks the loading as finished, and loadingShow posts 0. Observers of
            // liveDataCustomerLoinStatus see these two states.
            viewModel.liveDataCustomerLoinStatus.postValue(1)
        } catch (e: java.lang.Exception) {
            WCommonUtil.wLogE("关闭loading弹窗异常：$e", isShowLog = true)
        }
    }

    private fun loadingShow() {
        try {
            mHandler?.removeCallbacksAndMessages(null)
            if (!mActivity.isFinishing) {
                loading.show()
                // Auto-dismisses after 30 000 ms when no result has called loadingDismiss. That
                // also clears isClickLogin.
                mHandler?.postDelayed({
                    loadingDismiss()
                }, 30000)
            }
            viewModel.liveDataCustomerLoinStatus.postValue(0)
        } catch (e: java.lang.Exception) {
            Log.e("STAR_LOG_E", "开启loading弹窗异常：$e")
        }
    }

    //每12小时刷新一次Token
    private fun startUpdateTokenTimer() {
        // Cancels any earlier Timer so that at most one refresh schedule exists.
        stopUpdateTokenTimer()
        timer = Timer()
        // Timer runs the task on its own background thread. The first run comes after the delay,
        // not straight away.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                WCommonUtil.wLog("触发定时刷新Token的逻辑")
                viewModel.refreshAuthToken()
            }
        }, 12 * 3600 * 1000L, 12 * 3600 * 1000L)
    }

    private fun stopUpdateTokenTimer() {
        timer?.cancel()
        timer = null
    }

    //更新头像
    internal fun updateHeadData(headBase64Str: String?, cpAccountId: String?, playId: String?) {
        WCommonUtil.wLog("头像地址headBase64Str：$headBase64Str")
        //【头像链接优先】有传头像链接则不进行头像数据上报
        if (TextUtils.isEmpty(headBase64Str) || TextUtils.isEmpty(playId)) {
            //头像地址为空，或者playId为空时，不需要上传头像
            return
        }

        // A value starting with "http" is taken as a ready URL. It is set on the current result
        // and never uploaded or cached.
        if (headBase64Str != null && headBase64Str.startsWith("http")) {
            //头像地址是链接
            MConstant.cusResultBean?.head = headBase64Str
            return
        }

        // A null cpAccountId or playId becomes the text "null" in this template, so each account
        // and player pair has its own cache entry.
        val headKey = "${Constants.HEAD_CACHE_KEY}_${cpAccountId}_${playId}"

        val headValue =
            SharedPreferencesUtil.getDataFromSharedPreferences(mActivity, headKey)

        //(头像数据 为空、头像号不一致) 需要更新头像
        val needUpdateHead =
            !(!TextUtils.isEmpty(headValue) && headBase64Str == headValue)
        WCommonUtil.wLog("头像地址 needUpdateHead：${needUpdateHead}")
        if (needUpdateHead) {
            WCommonUtil.wLogE("开始更新头像")
            viewModel.upLoadHeadData(headBase64Str!!, object : PublicCallback {
                override fun back(code: Int, data: Any?) {
                    val resultUpldateHead = data as UpdateHeadResult?
                    if (resultUpldateHead != null) {
                        WCommonUtil.wLogE("头像数据已更新！！！")
                        MConstant.cusResultBean?.head = resultUpldateHead.head//保存头像地址
                        // The raw data and the returned URL are cached only after a non-null
                        // upload result. A failed upload leaves the cache untouched, so the next
                        // login retries.
                        SharedPreferencesUtil.saveDataToSharedPreferences(
                            mActivity,
                            headKey,
                            headBase64Str
                        )
                        SharedPreferencesUtil.saveDataToSharedPreferences(
                            mActivity,
                            "${Constants.HEAD_URL_CACHE_KEY}_${cpAccountId}_${playId}",
                            resultUpldateHead.head
                        )
                    }
                }
            })
        } else {
            WCommonUtil.wLogE("头像重复不需要更新")
        }
    }

    fun customEntryConfig() {
        // A null result leaves the previous JumpUtils.entryConfigList in place.
        viewModel.customEntryConfig {
            if (it != null) {
                JumpUtils.entryConfigList = it
            }
        }
    }

    //玩家信息有变化，需要重新登录
    fun isResetLogin(): Boolean {
        // Defaults to true, so a missing earlier login or missing current data always asks for a
        // new login.
        var reLogin = true
        if (MConstant.cusResultBean != null && MConstant.rqLoginBean != null) {
            val loginBean = MConstant.rqLoginBean

            val m = StarCustomerManage.getInstance()
            val lRqBean = m?.gameInfoBean?.getLoginRqBean(mActivity)
            // The gamer data is compared by its Gson JSON text. Equal types with identical
            // serialized gamers give false.
            if (loginBean?.type == lRqBean?.type) {
                val joinLosin = gson.toJson(loginBean?.gamer)
                val joinRqLosin = gson.toJson(lRqBean?.gamer)
                reLogin = joinLosin != joinRqLosin
            }
        }
        WCommonUtil.wLog("是否需要重新登录:$reLogin")
        return reLogin
    }


    //处理跳转
    fun jumpToEntry(entryName: String?) {
        // With an empty name the toast shows only when the application has been initialized.
        if (TextUtils.isEmpty(entryName)) {
            if (ChatApplication.applicationIsInitialized()) {
                toast(
                    ChatApplication.INSTANT.getString(
                        R.string.star_canFindTheEntrance, entryName
                    )
                )
            }
        } else {
            if (entryName == "Online") {
                val silent = StarCustomerManage.getInstance()
                silent?.jumpCustomerPage()
                viewModel.clickCustomEntry(entryName)
            } else if (entryName == "GameFAQ") {
                FaqListActivity.start()
                viewModel.clickCustomEntry(entryName)
            } else {
                // A value wrapped in braces is read as an inline EntryConfigBean and opened
                // without a network call or click report.
                if (entryName!!.startsWith("{") && entryName.endsWith("}")) {
                    val entryConfigBean = gson.fromJson(entryName, EntryConfigBean::class.java)
                    JumpUtils.jump(entryConfigBean)
                } else {
                    // Any other name is looked up on the server. The loading dialog covers the
                    // request, and loadingDismiss runs on both the found and not-found paths.
                    loadingShow()
                    viewModel.getEntryConfig(entryName) {
                        if (it != null) {
                            JumpUtils.jump(it)
                        } else {
                            toast(
                                ChatApplication.INSTANT.getString(
                                    R.string.star_canFindTheEntrance, entryName
                                )
                            )
                        }
                        loadingDismiss()
                    }
                }
            }
        }
    }

    /**
     * 激活客户
     */
    fun activateCustomer(
        activity: Activity, callback: (CusResult?, LoginCustomerResult?) -> Unit
    ) {
        GlobalScope.launch {
            // The whole chain starts on the main thread, which the loading dialog and the activity
            // checks need.
            withContext(Dispatchers.Main) {
                loginSession(activity) { cusResult ->
                    if (cusResult == null || activity.isFinishing) {
                        callback(cusResult, null)
                        return@loginSession
                    }
                    // The session token from the login result is passed as joinSocket's
                    // websocketUrl argument.
                    joinSocket(cusResult.token) {
                        if (it) {
                            viewModel.loginCustomer {
                                if (it != null) {
                                    callback(cusResult, it)
                                } else {
                                    // If the socket opened but customer login failed, the
                                    // connection is closed so no socket stays open without a
                                    // logged-in customer.
                                    SocketUtil.getInstance(ChatApplication.INSTANT).closeConnect(true)
                                    callback(cusResult, null)
                                }
                            }
                        } else {
                            callback(cusResult, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * 重新登录
     */
    fun loginSession(rqBean: CusRequestBean, callback: (CusResult?) -> Unit) {
        // A second call while a login is in flight is dropped silently, and its callback never
        // runs.
        if (isClickLogin) {
            return
        }
        isClickLogin = true
        loadingShow()
        val type = rqBean.type
        viewModel.login(rqBean) { cusResult, errorStr ->
            if (cusResult != null) {
                // Only a successful login replaces the shared token, request and result. A failure
                // leaves the earlier session values as they were.
                NConstant.TOKEN = cusResult.token//更新token
                MConstant.rqLoginBean = rqBean
                MConstant.cusResultBean = cusResult
                val m = StarCustomerManage.getInstance()
                val gameInfo = m?.gameInfoBean
                if (gameInfo != null) {
                    updateHeadData(gameInfo.headBase64, gameInfo.cpAccountId, gameInfo.playerId)
                }
                // Guest logins also keep their session_id in SharedPreferences.
                if ("guest" == type) {
                    SharedPreferencesUtil.saveGuestSessionInfo(
                        mActivity, cusResult.session_id
                    )
                }
                loadingDismiss()
                callback(cusResult)
            } else {
                loadingDismiss()
                var error = errorStr
                // A null error text falls back to the localized generic failure message before the
                // toast.
                if (error == null) {
                    error =
                        mActivity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater)
                }
                toast(error)
                callback(null)
            }
        }
    }

    fun onDestroy() {
        // Cancels the loading timeout and stops the token timer. The companion instance and
        // mActivity stay set.
        loadingDismiss()
        stopUpdateTokenTimer()
    }

    /**
     * 查询未读消息数
     */
    fun queryUnreadMessageNumber(rqBean: CusRequestBean) {
        // Guests always get 0 with no network call.
        if ("guest" == rqBean.type) {
            queryUnreadMessageListener?.queryUnreadMessageBack(0)
            return
        }
        // An existing token from a gamer login is reused. Otherwise a fresh login supplies a
        // token, and that login does not update NConstant or MConstant.
        if (!TextUtils.isEmpty(NConstant.TOKEN) && "gamer" == MConstant.rqLoginBean?.type) {
            viewModel.queryUnreadMessageNumber(NConstant.TOKEN, queryUnreadMessageListener)
        } else {
            viewModel.login(rqBean) { cusResult, errorStr ->
                if (cusResult?.token != null) {
                    viewModel.queryUnreadMessageNumber(
                        cusResult.token,
                        queryUnreadMessageListener
                    )
                } else {
                    // -1 reports that no token could be obtained.
                    queryUnreadMessageListener?.queryUnreadMessageBack(-1)
                }
            }
        }
    }

    /**
     * 上报设备信息
     *
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun uploadDeviceInfo() {
        val m = StarCustomerManage.getInstance()
        val gameInfo = m?.gameInfoBean
        val rqBean = gameInfo?.getLoginRqBean(mActivity)
        if (rqBean != null && "gamer" == rqBean.type && rqBean.gamer != null) {
            val gamerStr = gson.toJson(rqBean.gamer)
            // The MD5 of the serialized gamer is the SharedPreferences key, so each distinct gamer
            // is reported once per install.
            val md5Key = WCommonUtil.md5Encrypt(gamerStr)
            val isReportDeviceInfo =
                SharedPreferencesUtil.getSharedPreferences(mActivity, md5Key)
            WCommonUtil.wLog("gamerStr:$gamerStr\n是否有上报过设备信息：$isReportDeviceInfo")
            if (!TextUtils.isEmpty(isReportDeviceInfo)) return
            // Logs in again and marks the gamer as reported with "1" only after loginCustomer
            // returns a result. Any failure leaves the key empty, so a later call tries again.
            viewModel.login(rqBean) { cusResult, _ ->
                if (cusResult != null) {
                    viewModel.loginCustomer(cusResult.token) {
                        if (it != null) {
                            SharedPreferencesUtil.saveDataToSharedPreferences(
                                mActivity,
                                md5Key,
                                "1"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same result handling as the public loginSession, but without the click guard or loading
     * dialog. It throws if StarCustomerManage or its gameInfoBean is null.
     */
    private fun loginSession(context: Context, function: (CusResult?) -> Unit) {
        val m = StarCustomerManage.getInstance()!!
        val rqBean = m.gameInfoBean!!.getLoginRqBean(context)

        val type = rqBean.type
        viewModel.login(rqBean) { result, _ ->
            if (result != null) {
                NConstant.TOKEN = result.token//更新token
                MConstant.rqLoginBean = rqBean

                MConstant.cusResultBean = result
                val middleManage = StarCustomerManage.getInstance()
                if (middleManage != null) {
                    val gameInfo = middleManage.gameInfoBean
                    if (gameInfo != null) {
                        updateHeadData(
                            gameInfo.headBase64,
                            gameInfo.cpAccountId,
                            gameInfo.playerId
                        )
                    }
                }
                if ("guest" == type) {
                    SharedPreferencesUtil.saveGuestSessionInfo(
                        mActivity, result.session_id
                    )
                }
                function(result)
            } else {
                function(null)
            }
        }
    }
}
