/*
 * Request data; language and player default to MConstant values, read each time an instance is
 * built.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class CustomEntryConfigRequest(
    val language_code: String? = MConstant.LANGUAGE_CODE,
    val entry_code: String? = null,
    val player_id : String? = MConstant.PLAYER_ID,
)
