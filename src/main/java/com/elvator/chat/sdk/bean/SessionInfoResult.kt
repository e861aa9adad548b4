/*
 * Wraps a list of users, which defaults to an empty list rather than null.
 */
package com.elvator.chat.sdk.bean

data class SessionInfoResult(

    var items: List<User>? = ArrayList()
)
