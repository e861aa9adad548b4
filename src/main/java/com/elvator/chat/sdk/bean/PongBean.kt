/*
 * Holds three URL strings and a mutable pong value that defaults to 999999999999.
 */
package com.elvator.chat.sdk.bean

data class PongBean(
    val imUrl: String,
    val openUrl: String,
    val socketUrl: String,
    var pong: Long = 999999999999
)
