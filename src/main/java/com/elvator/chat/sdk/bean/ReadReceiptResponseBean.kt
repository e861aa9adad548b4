/*
 * Wraps a list of ReadReceiptBean items, which has no default and so must always be supplied.
 */
package com.elvator.chat.sdk.bean

data class ReadReceiptResponseBean(
    val items: List<ReadReceiptBean>
)
