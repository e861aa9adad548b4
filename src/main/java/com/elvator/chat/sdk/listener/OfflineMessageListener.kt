/*
 * Callback taking a message ID and its offline time as a Long.
 */
package com.elvator.chat.sdk.listener

interface OfflineMessageListener {
    fun offlineMessageListener(messageId: String, offlineTime: Long)
}
