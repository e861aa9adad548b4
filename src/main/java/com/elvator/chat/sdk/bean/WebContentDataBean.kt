/*
 * One option group: a description, its selection mode and the options it offers.
 */
package com.elvator.chat.sdk.bean

data class WebContentDataBean(
        val desc: String? = null,
        val selector_type: Int? = null,//(int) 1=单选 2=多选
        var output: MutableList<WebContentDataOutput>? = null
)
