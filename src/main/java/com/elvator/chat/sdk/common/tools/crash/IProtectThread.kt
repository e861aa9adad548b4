/*
 * Chains a proxy in front of the existing default uncaught-exception handler, so every thread's
 * uncaught exceptions pass through it first.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.os.Looper

/**
 * 收集非主线程的异常信息
 */
class IProtectThread : IProtect {

    /**
     * 代理原来的的UncaughtExceptionHandler，在原来的捕获的基础上进行捕获。
     */
    class UncaughtExceptionHandlerProxy(val handlerProxy: Thread.UncaughtExceptionHandler) :
        Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            // Main-thread exceptions and those judged to be system crashes go to the wrapped
            // handler. Other worker-thread exceptions are only logged and never reach it.
            if (t == Looper.getMainLooper().thread || IProtectApp.CrashException(e).isSystemCrash()) {
                handlerProxy.uncaughtException(t, e)
            } else {
                //子线程中的非系统异常只记录日志，不交给原来的处理器
                CrashProtect().writeLog(e)
            }
        }

    }

    override fun protect(app: Application) {
        val uncaughtHandlerProxy: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandlerProxy(uncaughtHandlerProxy))
    }

}
