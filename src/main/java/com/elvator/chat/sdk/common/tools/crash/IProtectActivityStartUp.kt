/*
 * Replaces the main thread's Instrumentation with an InstrumentationProxy that wraps the original,
 * using reflection on ActivityThread. Any reflection failure is printed, and the original stays in
 * place.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.app.Instrumentation
import com.star.sdk.data.utils.crash.InstrumentationProxy

class IProtectActivityStartUp : IProtect {

    override fun protect(app: Application) {
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")

            val currentActivityThread = ReflexUtil.getMethod(activityThreadClass, "currentActivityThread")!!
            //获取主线程对象
            val activityThread = currentActivityThread.invoke(null)
            //拿到 mInstrumentation
            //获取Instrumentation字段
            val field = ReflexUtil.getField(activityThreadClass, "mInstrumentation")!!
            //获取成员变量的值
            field.isAccessible = true
            val mInstrumentation = field.get(activityThread) as Instrumentation
            // The original value must be read before the set so that the proxy can wrap it.
            field.set(activityThread, InstrumentationProxy(mInstrumentation))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
