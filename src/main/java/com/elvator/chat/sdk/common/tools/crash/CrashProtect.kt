/*
 * Holds the app, activity-start and thread crash strategies and installs them in that order on one
 * Application; a null application installs nothing. writeLog prints a throwable's full stack trace
 * through the shared logger.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import com.elvator.chat.sdk.ExceptionUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil

class CrashProtect {
    //保护策略列表
    var protectStrategyList = ArrayList<IProtect>()

    init {
        protectStrategyList.add(IProtectApp())//针对app的保护
        protectStrategyList.add(IProtectActivityStartUp())//针对启动activity崩溃的保护
        protectStrategyList.add(IProtectThread())//针对线程的保护
    }

    /**
     * 开始保护
     *
     */
    fun doProtect(application: Application?) {
        WCommonUtil.wLogE("CrashProtect开始初始化")
        application?.let {
            for (protect in protectStrategyList) {
                protect.protect(it)
            }
        }

    }

    fun writeLog(e: Throwable) {
        WCommonUtil.wLogE("异常日志：${ExceptionUtils.getStackTraceString(e)}", null, true)
    }
}
