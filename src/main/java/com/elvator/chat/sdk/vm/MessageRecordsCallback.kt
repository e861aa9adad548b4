/*
 * Ignores the loaded page and passes null to the callback, if one is set.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.listener.Callback

class MessageRecordsCallback(private val callback: Callback?) {

    operator fun invoke(result: LoadOldMsgResult?) {
        callback?.back(null)
    }

}
