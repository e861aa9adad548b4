/*
 * Wraps the comment_config list of glossary phrases, which may be null.
 */
package com.elvator.chat.sdk.bean

data class CommentGlossaryConfigBean(
    val comment_config: MutableList<CommentGlossaryBean>? = null
)
