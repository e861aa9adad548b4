/*
 * Wraps a nullable list of menu button entries, null by default.
 */
package com.elvator.chat.sdk.bean

data class CustomerBtnMenuResponse(
    val items: List<CustomerBtnMenuBean>? = null
)
