/*
 * Holds the token and app key returned when the SDK is initialized.
 */
package com.elvator.chat.sdk.bean

data class SdkInitResponseBean(
    val token: String,
    val app_key: String,
)
