/*
 * Mutable result holder with a success flag, code, message and untyped tag.
 */
package com.star.sdk.network.beans

data class ResponseBean(
        var isSuccess: Boolean = false,
        var code: Int? = 0,
        var msg: String? = "",
        var tag: Any? = null
)
