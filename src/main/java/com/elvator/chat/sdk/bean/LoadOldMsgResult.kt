/*
 * Result listing LoadOldMsg items with a total count; items default to an empty list.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.http.result.LoadOldMsg

data class LoadOldMsgResult(
    var items: List<LoadOldMsg>? = ArrayList(),
    var total: Int = 0,
)
