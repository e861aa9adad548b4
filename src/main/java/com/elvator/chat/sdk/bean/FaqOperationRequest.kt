/*
 * Request body to favourite or unfavourite one FAQ; player_id uses MConstant.PLAYER_ID when
 * non-empty, otherwise MConstant.DEVICE_ID, read when the object is built.
 */
package com.elvator.chat.sdk.bean

import android.text.TextUtils
import com.elvator.chat.sdk.common.tools.MConstant

data class FaqOperationRequest(
        val faq_id : Int? = null, // 问题ID
        val language_code: String? = MConstant.LANGUAGE_CODE, // 语言代码
        val player_id: String? = if (!TextUtils.isEmpty(MConstant.PLAYER_ID)) MConstant.PLAYER_ID else MConstant.DEVICE_ID, // 玩家登录ID
        val status: Int = 1, // 状态：1收藏 0取消收藏(默认1)
)
