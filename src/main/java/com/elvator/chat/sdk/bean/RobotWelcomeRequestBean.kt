/*
 * Chat id plus language, which defaults to MConstant's value when constructed.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class RobotWelcomeRequestBean(
    val chat_id:String?=null,
    val language_code:String?=MConstant.LANGUAGE_CODE
)
