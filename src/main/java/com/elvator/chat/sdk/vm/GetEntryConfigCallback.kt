/*
 * Success handler for fetchEntryConfig: passes the response's item to the caller, or null when the
 * response is null.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.EntryCodeResponseBean
import com.elvator.chat.sdk.bean.EntryConfigBean

class GetEntryConfigCallback(private val callback:((EntryConfigBean?) -> Unit)) : (EntryCodeResponseBean?) -> Unit{
    override fun invoke(value: EntryCodeResponseBean?) {
        callback(value?.item)
    }

}
