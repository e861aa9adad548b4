/*
 * Turns a throwable's stack trace into log text: all three methods and the extension go through
 * Log.getStackTraceString, which gives empty text for null.
 */
package com.elvator.chat.sdk

import android.util.Log

/** Stack traces as text for the logs. */
object ExceptionUtils {
    @JvmStatic
    fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)

    @JvmStatic
    fun toLogString(t: Throwable?): String = getStackTraceString(t)

    @JvmStatic
    fun stackTraceOf(t: Throwable?): String = getStackTraceString(t)
}

/** This throwable's stack trace as text for the logs. */
fun Throwable?.toLogString(): String = ExceptionUtils.getStackTraceString(this)
