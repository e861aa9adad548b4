/*
 * Passes a comment-info response's items to the caller's callback, or null when the response
 * itself is null.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.CommentInfoResponseBean
import com.elvator.chat.sdk.bean.MsgContentBean

class GetCommentInfoCallback(private val callback:((MsgContentBean?) -> Unit)) : (CommentInfoResponseBean?) -> Unit{
    override fun invoke(value: CommentInfoResponseBean?) {
        callback(value?.items)
    }
}
