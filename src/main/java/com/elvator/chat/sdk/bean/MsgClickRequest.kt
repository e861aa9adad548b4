package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

// 点击消息
data class MsgClickRequest(val session_id: String? = MConstant.cusResultBean?.session_id,
                           val chat_id: String? = null,
                           val data_id: Int? = null,
                           val ext: String? = null,
                           val language_code: String? = MConstant.LANGUAGE_CODE,
                           val msg_id: String? = null,
                           val seq: Long? = null,
                           val sub_type: String? = null,
                           val text: String? = null,
                           val type: String? = null,
                           val business_type: String? = null)
