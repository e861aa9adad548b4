/*
 * Login response holding chat_id, session_id, type and first/last SEQ numbers.
 */
package com.elvator.chat.sdk.bean

data class LoginCustomerResult(
    var chat_id: String = "",
    var session_id: String? = null,
    var type: String? = null,
    var last_SEQ: Long = 0,
    val first_SEQ: Long = 0
)
