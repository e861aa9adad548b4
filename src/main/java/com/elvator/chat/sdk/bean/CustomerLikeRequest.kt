/*
 * Carries chat, flow, node and message identifiers plus a type code, tagged with the current
 * player id.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/**
 * The player_id default reads MConstant.PLAYER_ID each time an instance is built without that
 * argument.
 */
data class CustomerLikeRequest(
    val chat_id: String? = null,
    val flow_id: Int? = null,
    val node_id: Int? = null,
    val message_id: String? = null,
    val player_id: String? = MConstant.PLAYER_ID,
    val type: Int? = null
)
