/*
 * Gson targets for the clock-sync reply; every field is nullable with a null default, so an absent
 * JSON key leaves null instead of failing.
 */
package com.star.sdk.data.bean

/**
 * Reply of the time sync: the server's time in ms and the caller's address as the server saw it.
 */
data class SyncTimeResponseBean(
    val milli: Long? = null,
    val ip_info: IpInfoBean? = null,
)

data class IpInfoBean(
    val ip: String? = null,
)
