/*
 * Keeps the main thread running after uncaught exceptions by running a nested Looper.loop inside a
 * posted message and catching what escapes it. Each caught exception is logged. Then either the
 * activity judged to have caused it is finished and a fresh loop is posted, or the exception is
 * rethrown.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * App保护
 */
class IProtectApp : IProtect {
    class CrashException(e: Throwable) : Exception(e) {
        val createTime = System.currentTimeMillis()

        /**
         * 不是系统崩溃，且与上次崩溃间隔不少于100ms时返回true
         */
        fun analysis(lastException: CrashException?): Boolean {
            // With createTime 1050 and a previous crash at 1000, the gap of 50 ms fails the test
            // and the crash is rethrown.
            return false == isSystemCrash() && (lastException == null || createTime - lastException.createTime >= 100)
        }

        /**
         * 判断异常是否来自系统类（由系统类加载器加载）
         */
        fun isSystemCrash(): Boolean {
            val length = this.cause?.cause?.stackTrace?.size ?: 0
            if (length > 0) {
                val stackTraceElement: StackTraceElement = this.cause?.cause?.stackTrace?.first() ?: return false
                val classLoader = Class.forName(stackTraceElement.className).classLoader
                // A null class loader, or the loader of Exception itself, marks the first frame of
                // the cause's cause as a system class.
                return null == classLoader || classLoader == Exception::class.java.classLoader
            }
            return false
        }
    }

    private fun protectApp(e: CrashException?) {
        Handler(Looper.getMainLooper()).post {
            try {
                Looper.loop()
            } catch (throwable: Exception) {
                CrashProtect().writeLog(throwable)
                val crashException = CrashException(throwable)
                if (crashException.analysis(e)) {
                    val activity = ActivityStackManager.exceptionBirthActivity(throwable)
                    activity?.finish()
                    protectApp(crashException)
                } else {
                    //当崩溃可能是系统级别或短时间内连续崩溃，则放弃
                    throw throwable
                }
            }
        }
    }

    override fun protect(app: Application) {
        ActivityStackManager.init(app)
        protectApp(null)
    }

}
