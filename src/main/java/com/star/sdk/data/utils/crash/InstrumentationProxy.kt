/*
 * Wraps a given Instrumentation both by subclassing and by delegation. The constructor copies the
 * base's instance fields onto this object, and six lifecycle calls run the base's version inside
 * guard. The proxy has effect only once it has been installed in place of the process's
 * Instrumentation, and only calls made after that go through guard.
 */
package com.star.sdk.data.utils.crash

import android.app.Activity
import android.app.Instrumentation
import android.os.Bundle
import java.lang.reflect.Modifier

/**
 * Stands in for the process's Instrumentation: lifecycle calls go to the original, and an
 * exception thrown by one is reported as a crash and closes that activity instead of the app.
 */
class InstrumentationProxy(private val base: Instrumentation) : Instrumentation() {
    init {
        // Takes over the original's state so the calls it does not override behave the same.
        for (field in Instrumentation::class.java.declaredFields) {
            // Static fields belong to the class, not to the instance, so only per-instance state
            // is copied.
            if (Modifier.isStatic(field.modifiers)) continue
            try {
                field.isAccessible = true
                // Uses Kotlin's get and set operators on java.lang.reflect.Field to copy one value
                // from base to this.
                field[this] = field[base]
            } catch (e: Exception) {
                // A field that cannot be copied keeps its default.
            }
        }
    }

    private inline fun guard(activity: Activity, call: () -> Unit) {
        try {
            call()
        } catch (e: Exception) {
            // Only Exception is caught, so an Error still propagates. The exception goes to a new
            // CrashProtect, and then the activity is finished so that it closes instead of going
            // on in a broken state.
            CrashProtect().writeException(e)
            activity.finish()
        }
    }

    override fun callActivityOnCreate(activity: Activity, icicle: Bundle?) =
        guard(activity) { base.callActivityOnCreate(activity, icicle) }

    override fun callActivityOnStart(activity: Activity) = guard(activity) { base.callActivityOnStart(activity) }

    override fun callActivityOnResume(activity: Activity) = guard(activity) { base.callActivityOnResume(activity) }

    override fun callActivityOnPause(activity: Activity) = guard(activity) { base.callActivityOnPause(activity) }

    override fun callActivityOnStop(activity: Activity) = guard(activity) { base.callActivityOnStop(activity) }

    override fun callActivityOnDestroy(activity: Activity) = guard(activity) { base.callActivityOnDestroy(activity) }

    /**
     * finish passes straight to the base, without guard.
     */
    override fun finish(resultCode: Int, results: Bundle?) = base.finish(resultCode, results)
}
