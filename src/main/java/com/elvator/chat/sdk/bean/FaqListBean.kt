/*
 * Groups FAQ categories, FAQ entries and EntryConfigMsgListBean messages as three nullable lists.
 */
package com.elvator.chat.sdk.bean

data class FaqListBean (
    val faq_category: List<FaqBean>? = null,
    val iterms: List<FaqBean>? = null,
    val msg_list: List<EntryConfigMsgListBean>? = null,

)
