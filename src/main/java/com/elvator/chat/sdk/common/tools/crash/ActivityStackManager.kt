/*
 * Tracks live activities newest-first through lifecycle callbacks and uses that list to guess
 * which activity raised a crash. init must run before exceptionBirthActivity can return anything,
 * because the list only fills from onActivityCreated.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/**
 * Activity 栈管理类
 */
object ActivityStackManager {

    /** Activity 列表  */
    private val activityList: LinkedList<Activity> = LinkedList<Activity>()

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                // The head of the list is always the most recently created activity that has not
                // yet been destroyed.
                activityList.addFirst(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityList.remove(activity)
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        })
    }

    /**
     * 根据异常分析出异常对应的Activity。
     * 分析方法：异常堆栈第一个信息属于当前的Activity。
     * @param exception 异常堆栈
     *
     * @return 返回出现异常的Activity
     */
    fun exceptionBirthActivity(exception: Exception): Activity? {
        if (activityList.isEmpty() || activityList.size == 0) {
            return null
        }
        val peek = activityList.firstOrNull() ?: return null
        peek.javaClass.name ?: return null
        // Only the first frame of the exception's cause is checked, so a null cause or an empty
        // trace gives null. The prefix match lets a frame in com.a.MainActivity$1 count for
        // com.a.MainActivity.
        var isBirth =
            exception.cause?.stackTrace?.firstOrNull()?.className?.startsWith(peek.javaClass.name) == true
        return if (isBirth) {
            activityList.firstOrNull()
        } else {
            null
        }
    }
}
