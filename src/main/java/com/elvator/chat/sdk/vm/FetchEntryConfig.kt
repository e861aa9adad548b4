/*
 * Fetches the entry configuration for an entry code: getEntryConfigRequest builds the call,
 * success hands back the response item, and failure hands back null.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.EntryConfigBean

suspend fun ChatViewModel.fetchEntryConfig(entryCode: String, callback:((EntryConfigBean?) -> Unit)) = fetchRequest {
    getEntryConfigRequest(it,entryCode)
}.onSuccess(GetEntryConfigCallback(callback)).onFailure(GetEntryConfigEmptyCallback(callback))
