/*
 * When the upload URL fails, marks the message as failed through SocketUtil for every error code.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil

internal class UpLoadAwsUrlFailureCallback(private val msg: Message) :
    (Int) -> Unit {
    override fun invoke(ret: Int) {
        SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
        // Only code 180039 also shows the star_formatFileIsNotSupported toast; other codes show
        // nothing.
        if (ret == 180039) {
            R.string.star_formatFileIsNotSupported.toast()
        }
    }
}
