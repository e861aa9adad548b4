/*
 * Adapts a (code, id) lambda to a function type and passes both values through unchanged.
 */
package com.elvator.chat.sdk.vm

internal class SubmitCommentCallback(
    private val callback: (Int, String?) -> Unit
) :
    (Int, String?) -> Unit {
    override fun invoke(ret: Int, rsgId: String?) {
        callback(ret, rsgId)
    }
}
