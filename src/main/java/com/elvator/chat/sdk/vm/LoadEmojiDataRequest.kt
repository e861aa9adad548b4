/*
 * Fetches emoji data by suspending on netWorkApi.loadEmojiData and returning its BaseResponse as
 * is.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.elvator.chat.sdk.http.result.EmoResult

internal suspend fun ChatViewModel.loadEmojiDataRequest(client: ApiClient): BaseResponse<EmoResult> {
    return netWorkApi.loadEmojiData()
}
