/*
 * Generic response envelope with a status code, two message fields and an optional payload.
 */
package com.star.sdk.network.base

data class BaseResponse<T>  (
   val code: Int =0,
    val msg: String?=null,
    val message: String?=null,
    val data: T? = null
)
