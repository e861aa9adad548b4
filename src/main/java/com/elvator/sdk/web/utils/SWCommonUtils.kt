package com.elvator.sdk.web.utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.elvator.chat.sdk.ExceptionUtils

object SWCommonUtils {
    fun toast(message: String?, context: Context) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            "toast异常：${ExceptionUtils.getStackTraceString(e)}".wLog(enabled = true)
        }
    }

    /**
     * 打印 debug 级别日志
     *
     * @param tag 日志标签，默认为 "OkHttp"
     * @param enabled 是否启用日志，默认为来自常量的 isDeBug 标志
     */
    @Synchronized
    fun String.okLogE(tag: String? = "OkHttp", enabled: Boolean = MConstant.isDeBug) {
        if (enabled) {
            Log.d(tag, this)
        }
    }

    /**
     * Defaults are read from MConstant.isDeBug at each call, so toggling it takes effect
     * immediately; enabled = true forces output.
     */
    @Synchronized
    fun String.wLog(tag: String? = "STAR_SDK_WEB_LOG", enabled: Boolean = MConstant.isDeBug) {
        if (enabled) {
            Log.d(tag, this)
        }
    }

    /** The same as [String.okLogE], called with the text as an argument. */
    @JvmName("okLogEMsg")
    fun okLogE(msg: String, tag: String? = "OkHttp", enabled: Boolean = MConstant.isDeBug) = msg.okLogE(tag, enabled)

    /** The same as [String.wLog], called with the text as an argument; isShow = true forces output. */
    @JvmName("wLogMsg")
    fun wLog(msg: String, tag: String? = "STAR_SDK_WEB_LOG", isShow: Boolean = MConstant.isDeBug) = msg.wLog(tag, isShow)
}
