package com.elvator.chat.sdk.bean

/**
 * 消息点赞响应
 */
data class MsgLikeResponseBean(
        val type: Int? = null
)
