/*
 * Receives the message the list should add, which may be null.
 */
package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/** A message came in (or a local one was saved) and the list should show it. */
interface ReceiveMessageListener {
    fun receive(receiveMsg: Message?)
}
