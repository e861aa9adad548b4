/*
 * Entry point for crash protection. The constructor builds three IProtect strategies, and
 * doProtect applies them to the application in that order: the main-loop guard, then the
 * Instrumentation hook, then the thread handler. writeException and writeThrowable log the
 * formatted stack text and report it to StarDataManage as an app collapse.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import com.star.sdk.data.StarDataManage
import com.star.sdk.data.utils.WCommonUtil
import com.elvator.chat.sdk.ExceptionUtils

class CrashProtect {
    private var protectStrategyList: ArrayList<IProtect> = arrayListOf()
    init {
        protectStrategyList.add(IProtectApp())
        protectStrategyList.add(IProtectActivityStartUp())
        protectStrategyList.add(IProtectThread())
    }

    fun doProtect(application: Application?) {
        WCommonUtil.wLogD("CrashProtect开始初始化")
        // With a null application no strategy is installed.
        application?.run { protectStrategyList.forEach {
            it.protect(application)
        } }
    }

    fun writeException(e: Exception) {
        WCommonUtil.wLogE("异常日志Exception：${ExceptionUtils.toLogString(e)}", isForce = true)
        var logStr = ExceptionUtils.toLogString(e)
        StarDataManage.getInstance()?.appCollapse(reason = logStr)
    }

    fun writeThrowable(e: Throwable) {
        WCommonUtil.wLogE("异常日志Throwable：${ExceptionUtils.toLogString(e)}", isForce = true)
        var logStr = ExceptionUtils.toLogString(e)
        StarDataManage.getInstance()?.appCollapse(reason = logStr)
    }
}
