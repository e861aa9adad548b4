/*
 * Reports a successful reject by calling the caller's callback with true.
 */
package com.elvator.chat.sdk.vm

internal class FormsPlayerRejectSuccessCallback(
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        callback.invoke(true)
    }
}
