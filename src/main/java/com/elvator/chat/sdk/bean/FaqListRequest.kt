/*
 * Holds a language code that defaults to MConstant.LANGUAGE_CODE as read when each instance is
 * created.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class FaqListRequest (
    val language_code: String? = MConstant.LANGUAGE_CODE
)
