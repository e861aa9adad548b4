/*
 * Holds ReceiptResult entries in items, which stays null until it is assigned.
 */
package com.elvator.chat.sdk.bean

data class OffMessageReceiptResult(var items: List<ReceiptResult>? = null)
