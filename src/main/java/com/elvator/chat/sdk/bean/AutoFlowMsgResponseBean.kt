/*
 * Holds msg_view, a nullable list of MsgViewBean items.
 */
package com.elvator.chat.sdk.bean

data class AutoFlowMsgResponseBean(
    val msg_view: List<MsgViewBean>? = null
)
