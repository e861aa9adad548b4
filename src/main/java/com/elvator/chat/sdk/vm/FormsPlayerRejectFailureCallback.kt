/*
 * Reports a failed reject by calling the caller's callback with false.
 */
package com.elvator.chat.sdk.vm

internal class FormsPlayerRejectFailureCallback(
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        callback.invoke(false)
    }
}
