/*
 * Query for FAQ entries, optionally narrowed by category and keyword; filters left null stay
 * unset, while player and language default from MConstant when built.
 */
package com.elvator.chat.sdk.bean

import android.text.TextUtils
import com.elvator.chat.sdk.common.tools.MConstant

data class FaqRequest(
        val category_id : Int? = null, // 分类ID
        val player_id : String? = if (!TextUtils.isEmpty(MConstant.PLAYER_ID)) MConstant.PLAYER_ID else MConstant.DEVICE_ID, // 玩家登录ID
        val keyword: String? = null, // 搜索关键字
        val language_code: String? = MConstant.LANGUAGE_CODE, // 语言代码
)
