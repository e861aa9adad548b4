/*
 * Menu click data: chat, menu and session start null and can be set later.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/**
 * Language and player defaults are read from MConstant each time an object is built.
 */
data class MenuClickRequest(val language_code: String? = MConstant.LANGUAGE_CODE,
                            val player_id: String? = MConstant.PLAYER_ID,
                            var chat_id: String? = null,
                            var menu_id: Int? = null,
                            var session_id: String? = null)
