/*
 * Adapts a (code, id) result to a lambda that takes only the code, dropping the id.
 */
package com.elvator.chat.sdk.vm

internal class SubmitMsgViewCallback(
    private val callback: (Int) -> Unit
) :
    (Int, String?) -> Unit {
    override fun invoke(ret: Int, rsgId: String?) {
        callback(ret)
    }
}
