/*
 * Declares one callback that reports a position, which defaults to zero, together with a back
 * flag.
 */
package com.elvator.chat.sdk.common.listener

interface CommentGlossaryBackListener {
    fun onBackListener(position: Int = 0, isBack: Boolean)
}
