/*
 * Each call strips the dashes from a random UUID, giving 32 hex digits.
 */
package com.star.sdk.network.http

import java.util.UUID

/** Request ids for the `Request-Id` header: a fresh random id per request. */
object TraceIDGenerator {
    @JvmStatic
    fun generateTraceID(): String = UUID.randomUUID().toString().replace("-", "")
}
