/*
 * Holds one probe result, an IP and its Pong value, both nullable.
 */
package com.elvator.chat.sdk.bean

data class NetworkProbeBean(
    val IP: String? = null,
    val Pong: Long? = null
)
