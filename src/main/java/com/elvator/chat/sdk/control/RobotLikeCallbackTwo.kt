/*
 * Forwards a like or step-on result code to ChatControl.bindLikeAndStepOn, along with the message
 * and both image views.
 */
package com.elvator.chat.sdk.control

import android.widget.ImageView
import com.elvator.chat.sdk.entity.Message

internal class RobotLikeCallbackTwo(
    private val control: ChatControl,
    private val item: Message,
    private val imgLike: ImageView,
    private val imgSetOn: ImageView
) : (Int) -> Unit {

    override fun invoke(ret: Int) {
        control.bindLikeAndStepOn(ret, item, imgLike, imgSetOn)
    }
}
