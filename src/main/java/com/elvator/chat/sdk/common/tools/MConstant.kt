/*
 * Holds process-wide mutable SDK state in one singleton: identifiers, the auth key, socket URLs,
 * login request and result, server time offset and language, which other code sets and reads. It
 * also lazily creates a single shared Gson and a file directory path under the app's external
 * files directory, each built on first access and then fixed. currentUtcTime corrects the local
 * clock by the stored server offset.
 */
package com.elvator.chat.sdk.common.tools

import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.MediaConfigBean
import java.io.File

object MConstant {
    var AD_ID: String? = null

    var FIREBASE_TOKEN: String? = null

    var DEVICE_ID: String? = null

    var PLAYER_ID: String? = null

    const val msgMaxOperationTime = 3 * 60

    var APP_KEY = ""//认证
    var SOCKET_BASE_URLS = arrayOf("")//域名

    var appConfigBean: MediaConfigBean? = null//客服端配置信息

    var rqLoginBean: CusRequestBean? = null//登陆的用户参数

    var cusResultBean: CusResult? = null//server端登陆返回的信息

    var timeDifference: Long? = null//本地时间与服务器时间差

    var networkType: String? = null

    var simOperator: String? = null

    var showRecallMessage: Boolean? = null//业务对消息撤回显示是否启用

    var LANGUAGE_CODE: String? = null

    var isShowLog: Boolean = false//是否在控制台显示日志信息
    /**
     * True only for exactly "ar" or "fa"; null or regional forms such as "ar-SA" give false.
     */
    val isRTL: Boolean
        get() = LANGUAGE_CODE == "ar" || LANGUAGE_CODE == "fa"

    private val gsonDelegate = lazy { Gson() }

    /**
     * 获取GSON对象
     */
    val gson: Gson get() = gsonDelegate.value
    private val rootPathDelegate = lazy {
        // getExternalFilesDir can return null, so rootPath is nullable.
        ChatApplication.INSTANT.getExternalFilesDir("")?.absolutePath
    }

    private val rootPath: String?
        get() = rootPathDelegate.value
    private val ftFilesDirDelegate = lazy {
        // The path ends with a separator, so callers can append a file name directly.
        rootPath + File.separator + "android" + File.separator + "ftfilesdir" + File.separator
    }

    val ftFilesDir: String
        get() = ftFilesDirDelegate.value

    /**
     * 获取按服务器时间差校正后的当前毫秒数
     */
    val currentUtcTime: Long get() {
        // A null offset counts as zero. For example, a local time of 1000 with an offset of 500
        // gives 1500. Every read is logged.
        val currentTimeMillis = System.currentTimeMillis() + (timeDifference ?: 0L)
        WCommonUtil.wLog("获取到当前时间为：$currentTimeMillis")
        return currentTimeMillis
    }

    fun setPlayerId(playerId1: String?) {
        PLAYER_ID = playerId1
    }
}
