/*
 * Request body carrying a single resource_key, which may be null.
 */
package com.elvator.chat.sdk.bean

data class LoadUrlRequest(
    val resource_key: String? = null
)
