/*
 * Retries a failed message once the lookup of its earlier send returns. A non-null LoadOldMsg
 * supplies the seq, and the message is then marked successful, stored and redrawn. A null result
 * starts a new attempt instead.
 */
package com.elvator.chat.sdk.control

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.MediaUtils

internal class ResendMsgCallback(
    private val message: Message,
    private val control: ChatControl,
    private val pending: Message,
    private val source: Int,
    private val holder: BaseViewHolder,
) : ((LoadOldMsg?) -> Unit) {
    override fun invoke(oldMsgResult: LoadOldMsg?) {
        // 拿到 seq 则更新本地消息状态，否则重新上传文件或重新发送消息
        oldMsgResult?.let {
            message.seq = it.seq
            message.msg_status = Constants.SEND_MESSAGE_SUCCESS
            // The seq and status are saved by chatId and message_id before the holder is
            // refreshed, so the stored row matches what is shown.
            IMDataBase.getInstance(control.context).updateMsgSeqAndStatus(message.chatId,message.message_id, message.seq, message.msg_status)
            control.setMessageStatus(holder,message)
        } ?: run {
            // A message with contentType 2 or a non-empty imgPath or videoImgPath is uploaded
            // again, as video only when video_path is non-empty. Any other message is resent over
            // the socket with source. Both retries act on pending, not message.
            if (message.contentType == 2 || !message.imgPath.isNullOrEmpty() || !message.videoImgPath.isNullOrEmpty()
            ) {
                val video = message.video_path?.isNotEmpty() == true
                MediaUtils.getInstance(control.context).startUpload(pending, callback = null, isVideo = video)
            } else {
                SocketUtil.getInstance(control.context).sendMsg(pending,source)
            }
        }
    }
}
