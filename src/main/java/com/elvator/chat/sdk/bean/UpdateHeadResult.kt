package com.elvator.chat.sdk.bean

/** The stored avatar's address after `api/session/head`. */
data class UpdateHeadResult(
    var head: String? = null
)
