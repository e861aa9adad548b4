/*
 * Wraps a two-argument callback and forwards the integer and message to it unchanged.
 */
package com.elvator.chat.sdk.vm

private class InitCallback(
    private val callback: (Int?, String?) -> Unit
) : (Int?, String?) -> Unit {

    override fun invoke(integer: Int?, s: String?) {
        callback(integer, s)
    }
}
