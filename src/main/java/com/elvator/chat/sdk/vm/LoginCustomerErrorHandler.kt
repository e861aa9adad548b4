/*
 * Handles a failed customer login by reporting a null result to the callback, then toasting the
 * message only in the no-token case.
 */
package com.elvator.chat.sdk.vm

import android.text.TextUtils
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.common.tools.toast

internal class LoginCustomerErrorHandler(
    private val callback: (LoginCustomerResult?) -> Unit,
    private val token: String?
) : (String?) -> Unit {

    override fun invoke(s: String?) {
        // Runs before the toast check, so the caller learns of the failure even when nothing is
        // shown.
        callback(null)
        // Only surface the error when no token was supplied
        if (TextUtils.isEmpty(token) && s != null) {
            s.toast()
        }
    }
}
