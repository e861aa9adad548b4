/*
 * On a non-null login result, clears the need_build_new_custom flag and uploads device info for
 * the returned chat_id before the callback runs; the callback receives every result, null
 * included.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.LoginCustomerResult

internal class LoginCustomerSuccessHandler(
    private val viewModel: ChatViewModel,
    private val callback: (LoginCustomerResult?) -> Unit
) : (LoginCustomerResult?) -> Unit {

    override fun invoke(result: LoginCustomerResult?) {
        result?.also {
            StarChatUtil.getInstance().need_build_new_custom = false
            viewModel.uploadDeviceInfo(it.chat_id)
        }
        callback(result)
    }
}
