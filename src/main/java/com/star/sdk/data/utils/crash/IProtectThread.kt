/*
 * Puts a handler in front of the existing default uncaught-exception handler. Crashes on threads
 * other than the main thread that isSystemCrash does not flag are reported through CrashProtect
 * and not passed on. Main-thread and system crashes go to the previous handler.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import android.os.Looper

class IProtectThread : IProtect {
    override fun protect(app: Application) {
        var exceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandlerProxy(exceptionHandler))
    }

    class UncaughtExceptionHandlerProxy(private val handlerProxy: Thread.UncaughtExceptionHandler) :
        Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            // Wrapping e makes isSystemCrash inspect the top frame of e.cause.
            if (!Looper.getMainLooper().thread.equals(t) && !IProtectApp.CrashException(e).isSystemCrash()) {
                // 防止Other Native线程异常导致程序闪退
                val crashProtect = CrashProtect()
                // 手动写入Throwable异常
                crashProtect.writeThrowable(e)
            } else {
                handlerProxy.uncaughtException(t, e)
            }
        }
    }
}
