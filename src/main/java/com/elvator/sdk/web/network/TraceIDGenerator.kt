package com.elvator.sdk.web.network

import java.util.UUID

object TraceIDGenerator {
    /** A new id of 32 hex digits for each request's Request-Id header. */
    fun generateTraceID(): String = UUID.randomUUID().toString().replace("-", "")
}
