package com.elvator.chat.sdk.bean

/**
 * 说明： 条目配置
 *
 */
data class EntryConfigBean constructor(
    val entry_code: String? = null,
    val language_code: String? = null,
    val show_customer: Int? = null,
    val type: Int = 0,
    val data_id: Int? = null,
    val url: String? = null,
)
