package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/** Reports the use of a custom entry (`customer/entry/use`). */
data class UseEntryRequest(
    val entry_code: String? = null,
    val language_code: String? = MConstant.LANGUAGE_CODE,
    val player_id: String? = MConstant.PLAYER_ID,
)
