/*
 * Groups eight mutable nullable fields, all defaulting to null, so it can be built with no
 * arguments.
 */
package com.elvator.chat.sdk.bean

data class ContentJsonBean(
    var title: String? = null,
    var content: String? = null,
    var language_code: String? = null,
    var enable_option: Int? = null,
    var option_text: String? = null,
    var node_id: String? = null,
    var formStatus: Int? = null,
    var msg_id: String? = null
)
