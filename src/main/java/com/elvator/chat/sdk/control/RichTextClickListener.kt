package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.entity.Message

/**
 * Routes clicks on the rich-text items of a message. Long presses go to the control's
 * msgOnLongListener, and short taps on items with imgType below 2 open the image preview.
 */
class RichTextClickListener(
    private val msg: Message,
    private val control: ChatControl,
    private val richView: StarRichTextView,
    private val allMsg: List<Message>
) : StarRichTextView.RichClickListener {
    override fun onClickBackListener(
        isLongClick: Boolean,
        itemBean: ImgListBean
    ) {
        //图片
        if (isLongClick) {
            // A reply message reports type 1 with no text. Otherwise type 0 is sent with null for
            // imgType below 2, or else the item's text, taken from txtContent and then
            // txtContentCharSequence.
            if (msg.reply_msg != null)
                control.msgOnLongListener?.back(1, richView, msg)
            else
                control.msgOnLongListener?.back(
                    0, richView,
                    msg,
                    (if (itemBean.imgType < 2)
                        null
                    else
                        (itemBean.txtContent
                            ?: itemBean.txtContentCharSequence).toString())
                )
        } else {
            // Short taps on items with imgType 2 or higher do nothing.
            if (itemBean.imgType < 2) {
                control.preViewImg(allMsg, 0, itemBean.imgPath, msg.message_id, null, 1)
            }
        }
    }
}
