/*
 * Wraps a single non-null AiSearchBean under the item field.
 */
package com.elvator.chat.sdk.bean

data class AiSearchResponse(
    val item: AiSearchBean
)
