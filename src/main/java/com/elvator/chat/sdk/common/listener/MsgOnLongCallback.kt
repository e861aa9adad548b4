/*
 * Callback for a long press on a message, passing its position, view and message, with a url that
 * defaults to null.
 */
package com.elvator.chat.sdk.common.listener

import android.view.View

import com.elvator.chat.sdk.entity.Message

interface MsgOnLongCallback {
    fun back(position: Int, view: View, message: Message, url: String? = null)
}
