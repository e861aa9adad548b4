/*
 * Plain holder of a page's title, icon, des and webUrl, all nullable.
 */
package com.elvator.chat.sdk.bean

data class MsgWebInfoBean(
    val title: String? = null,
    val icon: String? = null,
    val des: String? = null,
    val webUrl: String? = null
)
