/*
 * Counts started and created activities so the data manager hears only about transitions, once
 * each, not about every activity. Register one instance with the Application. The counts start at
 * zero, so activities that already exist when it is registered are never counted.
 */
package com.star.sdk.data.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.star.sdk.data.StarDataManage

/**
 * Tells the data SDK when the app comes to the front (1) or goes to the back (0), when its first
 * activity is created and when its last one is destroyed.
 */
class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var createdCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The post-increment tests the old count, so only the step from 0 to 1 reports, with that
        // first activity's intent.
        if (createdCount++ == 0) {
            StarDataManage.getInstance()?.onActivityCreated(0, activity.intent)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) StarDataManage.getInstance()?.applicationState(1)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // The check for more than 0 keeps a stop with no matching start from making the count
        // negative. For example, A and B started gives 2; stopping A gives 1 and nothing is
        // reported; stopping B gives 0 and reports 0.
        if (startedCount > 0 && --startedCount == 0) StarDataManage.getInstance()?.applicationState(0)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Mirrors onActivityCreated, so only the last destroy, taking the count from 1 to 0,
        // reaches the manager.
        if (createdCount > 0 && --createdCount == 0) StarDataManage.getInstance()?.onActivityDestroyed()
    }
}
