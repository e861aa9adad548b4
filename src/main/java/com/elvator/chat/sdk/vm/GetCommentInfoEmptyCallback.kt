/*
 * Failure counterpart of GetCommentInfoCallback: ignores whatever response it receives and always
 * reports null to the caller.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.CommentInfoResponseBean
import com.elvator.chat.sdk.bean.MsgContentBean

class GetCommentInfoEmptyCallback(private val callback:((MsgContentBean?) -> Unit)) : (CommentInfoResponseBean?) -> Unit{
    override fun invoke(value: CommentInfoResponseBean?) {
        callback(null)
    }
}
