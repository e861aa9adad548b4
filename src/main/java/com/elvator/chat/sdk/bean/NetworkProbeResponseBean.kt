/*
 * Pairs a response code with a probe result; either may be null.
 */
package com.elvator.chat.sdk.bean

data class NetworkProbeResponseBean(val code: Int? = null, val data: NetworkProbeBean? = null)
