/*
 * Unless given, ts is the Unix time in whole seconds at construction.
 */
package com.elvator.chat.sdk.bean

data class BaseRequestBean(
    val ts: Long = System.currentTimeMillis()/1000,
    val seed: Int = 1
)
