/*
 * Fetches the bottom buttons for a chat and posts the resulting button list to liveDataButtonList.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess

internal suspend fun ChatViewModel.fetchCustomerBottomButtons(
    chatId: String?
) =
    com.star.sdk.network.net.fetchRequest(fetch = CustomerBottomBtnV1Call(chatId, this))
        .onSuccess {
            liveDataButtonList.postValue(it?.button_list)
        }
        .onFailure {
            // Posting null on failure clears any earlier button list for observers.
            liveDataButtonList.postValue(null)
        }
