/*
 * Suggestion block: a title, a list of speech items, an ID and a jump URL.
 */
package com.elvator.chat.sdk.bean

data class GuessYouBean(
        val guess_you_want_item: List<SpeechItem>? = null,
        val data_id: Int? = null,
        val title: String? = null,
        val jump_url: String? = null
)
