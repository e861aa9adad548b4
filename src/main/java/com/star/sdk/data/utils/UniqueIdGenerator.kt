/*
 * Makes ids by stripping the dashes from a random version-4 UUID.
 */
package com.star.sdk.data.utils

import java.util.UUID

object UniqueIdGenerator {
    /** A random id of 32 hex digits, used as a stored event's key. */
    fun getUUID(): String = UUID.randomUUID().toString().replace("-", "")
}
