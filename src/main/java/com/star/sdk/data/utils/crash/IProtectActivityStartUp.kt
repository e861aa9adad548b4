/*
 * Swaps the process-wide ActivityThread's Instrumentation for an InstrumentationProxy that wraps
 * the original, reaching both through reflection on android.app.ActivityThread.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import android.app.Instrumentation
import java.lang.reflect.Method

class IProtectActivityStartUp : IProtect {
    override fun protect(app: Application) {
        try {
            val threadClz = Class.forName("android.app.ActivityThread")
            val currentActivityThread: Method = ReflexUtil.getMethod(threadClz, "currentActivityThread")!!
            // currentActivityThread is static, so the receiver passed is null.
            val activityThread = currentActivityThread(null)

            val mInstrumentationField = ReflexUtil.getField(threadClz, "mInstrumentation")!!
            mInstrumentationField.isAccessible = true
            val instrumentation = mInstrumentationField[activityThread] as Instrumentation
            val proxy = InstrumentationProxy(instrumentation)
            mInstrumentationField[activityThread] = proxy

        } catch (e: Exception) {
            // Any reflection failure is only printed, and the original Instrumentation stays in
            // place.
            e.printStackTrace()
        }
    }
}
