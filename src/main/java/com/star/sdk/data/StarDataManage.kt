/*
 * Singleton facade that keeps the app context and setup values and forwards analytics calls
 * (custom, user, account, binding, crash, touch and lifecycle events) to one DataControls
 * instance. init must run first. It stores the keys and base URL in shared constants, then builds
 * DataControls. Until then, controls is null and every forwarding call does nothing. Foreground
 * and background switches are timed through backgroundTime. Launch intents become a start-reason
 * JSON string stored on controls.
 */
package com.star.sdk.data

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import com.star.sdk.data.base.StarDataApplication
import com.star.sdk.data.controls.DataControls
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.utils.ClientConfigUtils
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil.wLogD
import com.star.sdk.data.utils.WCommonUtil.wLogE
import com.star.sdk.data.utils.devices.StarDeviceIdManager
import org.json.JSONObject

class StarDataManage private constructor() {
    private var mContext: Context? = null
    private var controls: DataControls? = null
    private var isInit = false
    /**
     * Stays null until the first background switch, so a foreground switch before that reports
     * nothing.
     */
    private var backgroundTime: Long? = null
    private val handler = Handler(Looper.getMainLooper())
    private fun initControls() {
        // Runs on each init, so a second init replaces the earlier DataControls.
        controls = if (mContext != null) {
            DataControls(mContext!!)
        } else {
            null
        }
    }

    /**
     * 是否打印日志
     */
    fun isShowLog(debug: Boolean = false) {
        MConstant.deBug = debug
    }

    /**
     * 自定义事件
     */
    fun reportEventData(
        eventName: String,
        eventData: String? = null
    ) {
        controls?.customEvent(eventName, eventData)
    }

    fun reportUserEvent(
        userId: String? = null
    ) {
        controls?.userEvent(userId)
    }

    /**
     * 设置账号信息
     */
    fun setAccountInfo(
        accountId: String? = null,
        roleId: String? = null,
        serverId: String? = null
    ) {
        "更新账号信息accountId：$accountId     roleId:$roleId".wLogD()
        MConstant.ACCOUNT_ID = accountId
        MConstant.ROLE_ID = roleId
        MConstant.SERVER_ID = serverId
        // The shared MConstant fields are written first, so updateAccountInfo can read the new
        // values.
        controls?.screenTouchEvent?.updateAccountInfo()
    }

    fun setBindInfo(
        type: String? = null,
        value: String? = null,
        extra: String? = null
    ) {
        controls?.deviceMsgEvent(type, value, extra)
    }

    /**
     * 异常情况或者被强制退出应用
     */
    fun appCollapse(reason: String?) {
        controls?.appCollapse(reason)
    }

    fun applicationState(state: Int) {
        // 1 表示进入前台，其余表示进入后台
        val isForeground: Boolean = state == 1
        if (isForeground) {
            if (backgroundTime != null) {
                try {
                    val time = System.currentTimeMillis()
                    // Whole seconds by integer division; for example, 65400 ms away gives 65.
                    val backgroundDuration = (time - backgroundTime!!) / 1000
                    "进入前台 --后台停留时长 backgroundDuration：$backgroundDuration".wLogD()
                    // Reported after 500 ms. backgroundTime is not cleared, so a second foreground
                    // switch without a background switch in between measures again from the same
                    // start time.
                    handler.postDelayed({
                        controls?.appStartEvent(backgroundDuration)
                    }, 500)
                } catch (e: Exception) {
                    "applicationState执行异常：$e".wLogE(isShow = true)
                }
            }
        } else {
            backgroundTime = System.currentTimeMillis()
            "进入后台 backgroundTime：$backgroundTime".wLogD()
        }
    }

    fun dispatchTouchEvent(event: MotionEvent?) {
        controls?.screenTouchEvent?.dispatchTouchEvent(event)
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: StarDataManage? = null

        /**
         * Synchronized so that concurrent first calls cannot create two instances. The result is
         * never null even though the return type allows it.
         */
        @Synchronized
        fun getInstance(): StarDataManage? {
            if (null == instance) instance = StarDataManage()
            return instance
        }
    }

    fun getTraceId(context: Context): String {
        return StarDeviceIdManager.getTraceId(context)
    }

    fun init(application: Application, distinctId: String) {
        val clientConfig = ClientConfigUtils.getClientConfig(application)
        // All four values must be non-empty. Otherwise nothing is set, not even isInit, and the
        // SDK stays inactive. Note that aes_key is passed as appSecret and aes_secret as
        // aesSecret.
        if (null != clientConfig && !TextUtils.isEmpty(clientConfig.agent_uri) &&
            !TextUtils.isEmpty(clientConfig.aes_id) && !TextUtils.isEmpty(clientConfig.aes_secret)
            && !TextUtils.isEmpty(clientConfig.aes_key)
        ) {
            init(
                application,
                clientConfig.agent_uri ?: "",
                clientConfig.aes_id ?: "",
                clientConfig.aes_key ?: "",
                clientConfig.aes_secret ?: "",
                distinctId
            )
        }
    }

    fun init(
        application: Application,
        baseUrl: String,
        secretId: String,
        appSecret: String,
        aesSecret: String,
        distinctId: String
    ) {
        isInit = true
        mContext = application
        MConstant.SECRET_ID = secretId
        MConstant.APP_SECRET = appSecret
        MConstant.AES_SECRET = aesSecret
        MConstant.DISTINCT_ID = distinctId
        ApiConstant.BASE_URL = if (baseUrl.endsWith("/")) {
            baseUrl.substring(0, baseUrl.length - 1)
        } else {
            baseUrl
        }
        StarDataApplication.init(application)
        initControls()
    }

    fun onActivityCreated(launchMode: Int, intent: Intent?) {
        "应用被创建($launchMode)：${intent?.action}>>>>${intent?.data}".wLogD()
        // A null intent also enters this branch, because a null action is not ACTION_MAIN. With no
        // data, the list is null and the JSON object stays empty.
        if (Intent.ACTION_MAIN != intent?.action) {
            try {
                val data = intent?.data
                val list = data?.queryParameterNames
                val jSONObject = JSONObject()
                if (!list.isNullOrEmpty() && list.size > 0) {
                    for (parameterName in list) {
                        jSONObject.put(parameterName, data?.getQueryParameter(parameterName))
                    }
                }
                // Written by string joining: the query values form a JSON object, while the URI's
                // text is placed between quotes. A missing URI yields "null" as the url.
                controls?.startReason = "{\"url\":\"$data\",\"data\":$jSONObject}"
                "外部应用打开并获取到对应的参数：${controls?.startReason}".wLogD()
            } catch (e: Exception) {
                "外部应用打开事件异常：$e".wLogE(isShow = true)
            }
        }
    }

    fun onActivityDestroyed() {
        controls?.appQuit()
    }

    fun onNewIntent(intent: Intent?) {
        // Each new intent is handled like a fresh launch; launchMode 1 is only used in the log
        // line.
        onActivityCreated(1, intent)
    }
}
