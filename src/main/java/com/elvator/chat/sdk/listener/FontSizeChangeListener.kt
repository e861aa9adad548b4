/*
 * Receives the new chat text size as a float.
 */
package com.elvator.chat.sdk.listener

/** The chat text size changed. */
interface FontSizeChangeListener {
    fun fontSizeChange(value: Float)
}
