/*
 * Every value here is a plain var or getter in one process-wide object that the SDK's other code
 * reads and writes directly. Each value keeps its default (false, "" or null) until some other
 * code assigns it. For example, with a local clock of 10,000 ms and a timeDifference of 400,
 * currentUtcTime gives 9,600; before the sync the offset counts as 0.
 */
package com.star.sdk.data.utils

import com.google.gson.Gson
import com.star.sdk.data.bean.IpInfoBean

/**
 * Values the data SDK shares between its parts: credentials from init, the current account and
 * device ids, and the offset to the collector's clock.
 */
object MConstant {
    var deBug: Boolean = false
    /**
     * The logging helpers read this on every call, so changing deBug takes effect at once.
     */
    val isDeBug: Boolean get() = deBug

    var SECRET_ID: String = ""
    var APP_SECRET: String = ""
    var AES_SECRET: String? = null
    var DISTINCT_ID: String? = null

    var ACCOUNT_ID: String? = null
    var ROLE_ID: String? = null
    var SERVER_ID: String? = null
    var DEVICE_ID: String? = null
    var ADID: String? = null

    /** Whether a touch screen reports pressure; null until the controls have looked. */
    var IS_SENSOR_PRESSURE: Boolean? = null

    /** Local clock minus server clock in ms, set by the time sync; null until then. */
    var timeDifference: Long? = null
    var ipInfoBean: IpInfoBean? = null

    /** The server's UTC time in ms: local time less the synced offset. */
    val currentUtcTime: Long get() = System.currentTimeMillis() - (timeDifference ?: 0L)

    /**
     * Built on first use and shared from then on; lazy's default mode synchronizes that first
     * build.
     */
    val gson: Gson by lazy { Gson() }
}
