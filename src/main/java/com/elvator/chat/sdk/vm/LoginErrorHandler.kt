/*
 * Turns a login error message into a callback call with a null result and that message.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.CusResult

internal class LoginErrorHandler(
    private val callback: (CusResult?, String?) -> Unit
) : (String?) -> Unit {

    override fun invoke(s: String?) {
        callback(null, s)
    }
}
