package com.elvator.chat.sdk.bean

/**
 * 消息标签条目
 */
data class MsgTabItemBean(
        val table_name: String? = null,
        val table_id: Int? = null,
        val table_type: Int? = null,
        val items: ArrayList<ContentListItemBean>? = null
)
