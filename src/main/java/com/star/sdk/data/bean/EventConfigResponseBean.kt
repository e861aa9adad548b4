/*
 * Wraps the list of per-event collection rules returned in configuration.
 */
package com.star.sdk.data.bean

data class EventConfigResponseBean(
    val rules: List<EventConfigBean>? = null,
)
