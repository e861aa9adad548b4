/*
 * Generic response wrapper: code, message text and payload, all nullable.
 */
package com.star.sdk.data.bean

data class BaseResponseBean<T>(
    val code: Int? = null,
    val message: String? = null,
    val msg: String? = null,
    val data: T? = null,
)
