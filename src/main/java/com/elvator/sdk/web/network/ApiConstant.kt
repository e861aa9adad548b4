/*
 * Holds the web SDK's gateway settings, which are set at run time, and the fixed request paths and
 * success code that NetWorkApi posts to and checks replies against.
 */
package com.elvator.sdk.web.network

object ApiConstant {
    /** 0: dev, 1: release, 2: formal, 3: pre-production. */
    var environmentType: Int = 2

    /** The open gateways from the client config, each ending in "/"; the first is tried first. */
    var OPEN_GATEWAY_BASE_URLS: Array<String> = arrayOf()

    /**
     * The one reply code treated as success; every other code, including the -1 that NetWorkApi
     * produces itself, means failure.
     */
    const val SUCCESS_CODE: Int = 20000

    /** The H5 address of the current activity page. */
    const val COMMON_CONFIG: String = "web/common_config"

    /** Records that the player opened an activity page. */
    const val ACTIVITY_SUBMIT: String = "web/activity_submit"

    /** The performance level of this device. */
    const val DEVICE_LEVEL: String = "web/device_level"
}
