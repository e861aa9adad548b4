/*
 * Tracks live activities so that a caught exception can be matched to the activity that raised it.
 * Lifecycle callbacks registered by init push each created activity onto the front of activityList
 * and remove it when it is destroyed. exceptionBirthActivity compares the newest entry with the
 * top frame of the exception's cause.
 */
package com.star.sdk.data.utils.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

internal object ActivityStackManager {

    private val activityList: LinkedList<Activity> = LinkedList()

    // 获取Activity
    fun exceptionBirthActivity(exception: Exception): Activity? {
        if (activityList.isNullOrEmpty()) {
            return null
        }
        val className = activityList.first.javaClass.name
        // Only the most recently created activity is checked. For example, if it is
        // com.x.MainActivity and the cause's first frame is in com.x.MainActivity$onClick$1,
        // contains matches and that activity is returned. A null cause, or a frame in any other
        // class, gives null.
        return if (exception.cause?.stackTrace?.first()?.className?.contains(className) == true) activityList.first else null
    }

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityList.remove(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityList.addFirst(activity)
            }
        })
    }

}
