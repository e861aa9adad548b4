/*
 * Holds process-wide mutable settings for the network layer in one singleton: context, application
 * and current-activity references, environment and URL selection values, a debug flag, base URL
 * lists, and key and token strings. Each starts as null, zero, false or empty until it is
 * assigned.
 */
package com.star.sdk.network.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * The lint warning is suppressed because the singleton keeps Context and Activity references in
 * static fields.
 */
@SuppressLint("StaticFieldLeak")
object NConstant {
    /**
     * 全局上下文
     */
    var context: Context? = null

    /**
     * 全局上下文
     */
    var application: Application? = null

    /**
     * 全局当前的activity
     */
    var cActivity: Activity? = null

    // 整个app的环境
    var environmentType: Int = 0

    //默认选择索引
    var defaultUrlIndex = 0

    //是否调试模式
    var isDeBug = false

    var sdkVersion: String? = null

    var BASE_URLS: Array<String> = arrayOf("")

    var BASE_URL: String = ""

    var OPEN_GATEWAY_BASE_URLS: Array<String> = arrayOf("")

    var OPEN_GATEWAY_BASE_URL: String = ""

    const val spPongBeanKey: String = "star_SpPongBeanKey_v2"

    const val tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover"


    var PUBLIC_KEY: String = ""

    var SIGN_KEY: String = ""

    var APP_KEY: String = ""

    var TOKEN: String = ""

    var AUTH_TOKEN: String = ""

}
