/*
 * Handles the result code of a comment submission. On 20000 it rebinds the comment UI with the
 * submitted stars and glossary list, and drops the message's pending commentMap entry. Any other
 * code shows a toast and resets the shared isSubmit flag to false.
 */
package com.elvator.chat.sdk.control

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import kotlin.jvm.internal.Ref

internal class CommentSubmitCallback(
    private val rqBean: CommentRequestBean,
    private val control: ChatControl,
    private val holder: BaseViewHolder,
    private val serverStar: Int,
    private val gameStar: Int,
    private val message: Message,
    private val isSubmit: Ref.BooleanRef
) : (Int?, String?) -> Unit {

    override fun invoke(integer: Int?, s: String?) {
        when (integer) {
            // success
            20000 -> {
                // A null or empty comment_list is passed as null.
                control.bindCommentUI(
                    holder,
                    serverStar, gameStar, message.msg_type,
                    rqBean.comment_list.takeIf { !it.isNullOrEmpty() } as MutableList<CommentGlossaryBean>?
                )
                control.commentMap.remove(message.message_id)
            }
            180418 -> {
                control.context.getString(R.string.str_unsupportedEvaluation).toast()
            }
            180440 -> {
                control.context.getString(R.string.star_commentOverfill).toast()
            }
            90012 -> {
                control.context.getString(R.string.star_networkExceptionTips).toast()
            }
            else -> {
                // Any code not listed above, null included, shows the generic message formatted
                // with that code.
                control.context.getString(R.string.star_errorCodeX, integer).toast()
            }
        }
        if (integer != 20000) {
            // isSubmit is a Ref the caller also holds, so the caller sees this write.
            isSubmit.element = false
        }
    }
}
