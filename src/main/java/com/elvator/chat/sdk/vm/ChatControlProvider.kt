/*
 * Supplies a new ChatControl instance on each call to invoke.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.control.ChatControl

internal object ChatControlProvider : () -> ChatControl {
  override fun invoke(): ChatControl = ChatControl()
}
