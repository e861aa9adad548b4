/*
 * Keeps the SDK's Application reference and runs one-time setup (crash protection, activity
 * lifecycle callbacks, advertising ID request) on the first init call, made from onCreate or
 * directly by a host app.
 */
package com.star.sdk.data.base

import android.app.Application
import com.star.sdk.data.utils.AdvertisingIdClientUtils
import com.star.sdk.data.utils.MyActivityLifecycleCallbacks
import com.star.sdk.data.utils.crash.CrashProtect

open class StarDataApplication : Application() {

    companion object {
        private var isInit = false
        lateinit var INSTANT: Application
        /**
         * Guards reads of INSTANT, since reading an unset lateinit property throws.
         */
        fun applicationIsInitialized() = ::INSTANT.isInitialized

        fun init(application: Application) {
            INSTANT = application
            // One-time setup; INSTANT is still refreshed on every call
            if (!isInit) {
                val crashProtect = CrashProtect()
                crashProtect.doProtect(INSTANT)
                application.registerActivityLifecycleCallbacks(MyActivityLifecycleCallbacks())
                AdvertisingIdClientUtils.getAdId(application)
            }
            isInit = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        init(this)
    }

}
