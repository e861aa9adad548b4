/*
 * Receives the message whose status changed; it may be null.
 */
package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/** A shown message changed its send or read status. */
interface MessageStatusListener {
    fun updateStatus(updateMsg: Message?)
}
