/*
 * Reports code 20000 to a code-only lambda, whatever failure value arrives.
 */
package com.elvator.chat.sdk.vm

internal class SubmitMsgViewFailureCallback(
    private val callback: (Int) -> Unit
) :
    (Any?) -> Unit {
    override fun invoke(any: Any?) {
        callback(20000)
    }
}
