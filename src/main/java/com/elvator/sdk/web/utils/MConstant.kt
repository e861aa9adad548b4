/*
 * Mutable global settings. ClientConfigUtils.initConfig fills both key fields.
 */
package com.elvator.sdk.web.utils

object MConstant {
    var isDeBug: Boolean = false
    var deviceLanguage: String? = null
    var GAME_ID: Int? = null

    var SIGN_KEY: String = ""
    var PUBLIC_KEY: String = ""
}
