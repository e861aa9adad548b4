/*
 * Response fields for a chat session; token defaults to empty, the others to null.
 */
package com.elvator.chat.sdk.bean

data class  CusResult(
    var session_id: String? = null,
    var web_socket_node: String? = null,
    var token: String = "",
    var name:String?=null,
    var head: String? = null
)
