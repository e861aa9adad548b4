/*
 * Carries a chat_id and a list of message ids; both can be null and default to null.
 */
package com.elvator.chat.sdk.bean

data class QueryMessageRecordsRequestBean(
    /**
     * 客服接待id
     */
    val chat_id: String? = null,
    /**
     * 消息id
     */
    val ids: List<String>? = null
)
