/*
 * Sends a menu click for a chat and session, then calls customerBottomBtn with the same chat id,
 * but only if the request succeeds.
 */
package com.elvator.chat.sdk.vm

import android.text.TextUtils
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.MenuClickRequest
import com.elvator.chat.sdk.common.tools.MConstant

internal suspend fun ChatViewModel.sendCustomerClickMenu(chatId: String, menuId: Int?, sessionId: String) =
    com.star.sdk.network.net.fetchRequest {
        netWorkApiOpenGateway.customerClickMenu(
            MenuClickRequest(
                player_id = if (TextUtils.isEmpty(MConstant.PLAYER_ID)) "0" else MConstant.PLAYER_ID,
                chat_id = chatId, menu_id = menuId, session_id = sessionId,
            ).body(true)
        )
    }.onSuccess {
        customerBottomBtn(chatId)
    }
