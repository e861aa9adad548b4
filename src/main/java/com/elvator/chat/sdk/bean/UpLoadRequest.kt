package com.elvator.chat.sdk.bean

/** Asks for a signed upload URL: file kind ("image"/"video"), the session and the file suffix. */
data class UpLoadRequest(
    val type: String? = null,
    val session_id: String? = null,
    val suffix: String? = null,
)
