/*
 * Passes the code and id from a robot comment result unchanged to the wrapped lambda.
 */
package com.elvator.chat.sdk.vm

internal class SubmitCommentRobotCallback(
    private val callback: (Int, String?) -> Unit
) :
    (Int, String?) -> Unit {
    override fun invoke(ret: Int, rsgId: String?) {
        callback(ret, rsgId)
    }
}
