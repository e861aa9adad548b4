/*
 * Response wrapper whose items field carries a single message content.
 */
package com.elvator.chat.sdk.bean

data class CommentInfoResponseBean(
    val items: MsgContentBean? = null
)
