/*
 * Forwards a non-null offline receipt result to callback.back; a null result or null callback is
 * dropped without notice.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.OffMessageReceiptResult
import com.elvator.chat.sdk.listener.Callback

class MessageReceiptCallback(private val callback: Callback?) : (OffMessageReceiptResult?) -> Unit {
    override fun invoke(result: OffMessageReceiptResult?) {
        if (result != null) {
            callback?.back(result)
        }
    }
}
