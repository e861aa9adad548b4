/*
 * Identifies an FAQ by category and id. player_id falls back to MConstant.DEVICE_ID when
 * MConstant.PLAYER_ID is null or empty at construction.
 */
package com.elvator.chat.sdk.bean

import android.text.TextUtils
import com.elvator.chat.sdk.common.tools.MConstant

data class FaqDetailsRequestBean(
    val category_id: Int? = null,//分类id
    val faq_id: Int? = null,//faq的ID
    val player_id: String? = if(!TextUtils.isEmpty(MConstant.PLAYER_ID))  MConstant.PLAYER_ID else  MConstant.DEVICE_ID,//玩家ID
    val data_id: Int? = null,
)
