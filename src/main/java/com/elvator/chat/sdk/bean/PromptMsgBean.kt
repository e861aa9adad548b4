package com.elvator.chat.sdk.bean

// 提示语
data class PromptMsgBean(
    val nav_msg: String? = null,
    val search_msg: String? = null
)
