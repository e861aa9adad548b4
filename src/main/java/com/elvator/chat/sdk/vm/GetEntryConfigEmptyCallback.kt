/*
 * Failure handler for fetchEntryConfig: discards the response and always reports null, so callers
 * see failure as a missing config.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.EntryCodeResponseBean
import com.elvator.chat.sdk.bean.EntryConfigBean

class GetEntryConfigEmptyCallback(private val callback:((EntryConfigBean?) -> Unit)) : (EntryCodeResponseBean?) -> Unit{
    override fun invoke(value: EntryCodeResponseBean?) {
        callback(null)
    }
}
