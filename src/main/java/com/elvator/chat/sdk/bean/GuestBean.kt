/*
 * Guest session data; rand defaults to "6" and session_id to null.
 */
package com.elvator.chat.sdk.bean

data class GuestBean(
        val rand: String? = "6",
        val session_id: String? = null
)
