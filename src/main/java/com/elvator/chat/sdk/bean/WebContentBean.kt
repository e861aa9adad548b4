package com.elvator.chat.sdk.bean

/**
 * allow_repeat 0 forbids repeated clicks, 1 allows them; null if absent.
 */
data class WebContentBean(
        var data: MutableList<WebContentDataBean>? = null,
        val allow_repeat: Int? = null// int   是否允许重复点击 0不允许  1允许
)
