/*
 * Receives the emoji that was picked, or null.
 */
package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.http.result.EmoResult

/** An emoji was picked on the face panel. */
interface OnFaceClickListener {
    fun onFaceClick(emoji: EmoResult.Emoji?)
}
