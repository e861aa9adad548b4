/*
 * Callback for an operation on a message. The position defaults to 0.
 */
package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.entity.Message

interface MsgOperationCallback {
    fun back(position: Int = 0, message: Message)
}
