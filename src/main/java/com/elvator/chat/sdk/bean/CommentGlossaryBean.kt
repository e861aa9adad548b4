/*
 * Holds one selectable comment phrase, and isCheck marks whether it is chosen.
 */
package com.elvator.chat.sdk.bean

data class CommentGlossaryBean(
    val content: String? = null,
    val id: Int? = null,
    var isCheck: Boolean = false
)
