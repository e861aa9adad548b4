/*
 * Records a glossary checkbox change in the control's shared commentMap, keyed by message_id;
 * CommentSubmitCallback removes that entry after a successful submit.
 */
package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.common.listener.CommentGlossaryBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message

class CommentGlossaryCallback(
    private val control: ChatControl,
    private val message: Message,
    private val commentBean: MsgContentBean
) : CommentGlossaryBackListener {
    override fun onBackListener(position: Int, isChecked: Boolean) {
        // The commentBean given here is stored only when the map has no entry yet; later calls
        // change the bean that is already mapped.
        if (control.commentMap[message.message_id] == null)
            control.commentMap[message.message_id] = commentBean
        control.commentMap[message.message_id]?.commentGlossaryConfigList?.get(position)?.isCheck =
            isChecked
        WCommonUtil.wLog("更新词条选中状态seq:${message.seq}>>position:$position>>：${control.gson.toJson(commentBean)}")
    }

}
