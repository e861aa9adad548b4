/*
 * Holds five read-only values and three mutable ones (item_list, table_list, checkedTabIndex);
 * every property is nullable and defaults to null.
 */
package com.elvator.chat.sdk.bean

data class ContentListBean(
    val type: String? = null,
    val title: String? = null,
    val limit: Int? = null,
    val like: Int? = null,
    val desc: String? = null,
    var item_list: List<ContentListItemBean>? = null,
    var table_list: List<MsgTabItemBean>? = null,
    var checkedTabIndex: Int? = null

)
