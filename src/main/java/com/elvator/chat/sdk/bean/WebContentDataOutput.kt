/*
 * One selectable option; only checked is var, so selection can toggle while the other fields stay
 * fixed.
 */
package com.elvator.chat.sdk.bean

data class WebContentDataOutput(
        val code: String? = null, //(string) 内部代码
        val name: String? = null,
        val link_url: String? = null,//(string) 跳转链接
        val value: String? = null,
        val key: String? = null,
        var checked: Boolean = false)
