/*
 * Chat id defaults to null; language and player come from MConstant when built.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class RobotRequest(
    val chat_id:String?=null,
    val language_code:String?= MConstant.LANGUAGE_CODE,
    val player_id:String?=MConstant.PLAYER_ID)
