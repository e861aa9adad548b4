/*
 * Wraps the entry code in a CustomEntryConfigRequest, serializes it with body(true) and sends it
 * to the open gateway's getEntryConfig.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CustomEntryConfigRequest

suspend fun ChatViewModel.getEntryConfigRequest(client: ApiClient, entryCode: String) = CustomEntryConfigRequest(entry_code = entryCode).let { rqBean ->
    rqBean.body(true).let {
        netWorkApiOpenGateway.getEntryConfig(it)
    }
}
