/*
 * Holds a question, with language_code defaulting to MConstant.LANGUAGE_CODE.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class AiSearchRequest(
    val question: String? = null,
    val language_code: String? = MConstant.LANGUAGE_CODE
)
