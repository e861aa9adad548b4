/*
 * Keeps the main thread running after an exception by re-entering the message loop inside a posted
 * task and catching whatever escapes it. Each catch is reported through CrashProtect and wrapped
 * in CrashException. analysis then decides whether to finish the originating activity and loop
 * again, or to rethrow.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import android.os.Handler
import android.os.Looper

class IProtectApp : IProtect {
    override fun protect(app: Application) {
        ActivityStackManager.init(app)
        // 主线程
        protectApp(null)
    }

    private fun protectApp(e: CrashException?) {
        // 在主线程重新进入消息循环，捕获其中抛出的异常
        Handler(Looper.getMainLooper()).post {
            try {
                // Runs the main queue from inside this posted message, so an exception thrown by
                // any later message unwinds to the catch below.
                Looper.loop()
            } catch (exception: Exception) {
                CrashProtect().writeException(exception)
                CrashException(exception).run {
                    if (analysis(e)) {
                        // 获取exception出生的Activity并关闭
                        ActivityStackManager.exceptionBirthActivity(exception)?.finish()
                        // This exception becomes the previous one, so the next crash is timed
                        // against its createTime.
                        protectApp(this)
                    } else {
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * 崩溃异常类
     *
     * @param cause 异常
     */
    class CrashException(cause: Throwable?) : Exception(cause) {

        /**
         * 创建的时间戳
         */
        val createTime = System.currentTimeMillis()

        /**
         * 分析
         *
         * @param old 异常
         * @return 通过判断的返回true，否则返回false
         */
        fun analysis(old: CrashException?): Boolean {
            // Fails for a system crash, or when less than 100 ms have passed since the previous
            // caught crash. For example, crashes at 1000 and 1050 ms fail, while 1000 and 1200 ms
            // pass. A first crash (old is null) passes unless it is a system crash.
            return !isSystemCrash() && old?.let { createTime - old.createTime >= 100L } ?: true
        }

        /**
         * 系统抛出的异常
         *
         * @return 系统抛出的异常返回true，否则返回false
         */
        fun isSystemCrash(): Boolean {
            // Loads the class of the top frame of the wrapped exception's own cause. The crash
            // counts as system when that class has the same loader as Exception or a null loader.
            // No frames or no class name gives false.
            return (cause?.cause?.stackTrace?.size ?: 0) > 0 &&
                    Class.forName(cause?.cause?.stackTrace?.first()?.className ?: return false).classLoader
                        ?.run { this == Exception::class.java.classLoader } ?: true
        }

    }
}
