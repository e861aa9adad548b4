/*
 * General-purpose callback carrying an index, which defaults to 0, and optional untyped data.
 */
package com.elvator.chat.sdk.common.listener

interface PublicCallback {
    fun back(index: Int = 0, data: Any? = null)
}
