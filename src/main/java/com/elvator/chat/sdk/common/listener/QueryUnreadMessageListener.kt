/*
 * One callback, queryUnreadMessageBack, carries the result of an unread-count query.
 */
package com.elvator.chat.sdk.common.listener

/** Receives the number of unread customer-service messages (a negative number on failure). */
interface QueryUnreadMessageListener {
    fun queryUnreadMessageBack(count: Int)
}
