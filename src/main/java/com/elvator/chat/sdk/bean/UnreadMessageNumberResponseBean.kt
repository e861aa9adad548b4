package com.elvator.chat.sdk.bean

/** The customer's unread message count (`api/chat/customer/unread`). */
data class UnreadMessageNumberResponseBean(
    var unread_num: Int = 0
)
