/*
 * Passes a login result to the two-argument callback with a null message, the success-side
 * counterpart of LoginErrorHandler.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.CusResult

internal class LoginSuccessHandler(
    private val callback: (CusResult?, String?) -> Unit
) : (CusResult?) -> Unit {

    override fun invoke(result: CusResult?) {
        callback(result, null)
    }
}
