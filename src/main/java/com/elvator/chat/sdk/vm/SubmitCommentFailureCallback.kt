/*
 * Ignores whatever failure value arrives and reports code 20000 with a null id.
 */
package com.elvator.chat.sdk.vm

internal class SubmitCommentFailureCallback(
    private val callback: (Int, String?) -> Unit
) :
    (Any?) -> Unit {
    override fun invoke(any: Any?) {
        callback(20000, null)
    }
}
