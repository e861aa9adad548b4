/*
 * Pairs an optional list of entry configurations with an optional prompt message.
 */
package com.elvator.chat.sdk.bean

data class EntryConfigResponseBean constructor(
    val items: List<EntryConfigBean>? = null,
    val prompt_msg: PromptMsgBean? = null,
)
