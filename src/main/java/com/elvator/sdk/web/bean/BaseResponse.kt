/*
 * Generic response envelope with a numeric code defaulting to 0, two separate nullable message
 * texts and a typed nullable payload.
 */
package com.elvator.sdk.web.bean

data class BaseResponse<T>(
    val code: Int? = 0,
    val msg: String? = null,
    val message: String? = null,
    val data: T? = null
)
