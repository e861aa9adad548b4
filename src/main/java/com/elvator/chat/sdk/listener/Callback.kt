/*
 * A single-method callback that carries an untyped result.
 */
package com.elvator.chat.sdk.listener

/** One result handed back from a request or an upload; callers cast it to what they asked for. */
fun interface Callback {
    fun back(any: Any?)
}
