package com.elvator.chat.sdk

import android.util.Log

/**
 * A throwable's stack trace as text for the logs (the same text under the three names callers use).
 */
object ExceptionUtils {
    @JvmStatic
    fun getStackTraceString(e: Throwable?): String = Log.getStackTraceString(e)

    @JvmStatic
    fun toLogString(e: Throwable?): String = getStackTraceString(e)

    @JvmStatic
    fun stackTraceOf(e: Throwable?): String = getStackTraceString(e)
}
