/*
 * Writes an error log line with the failure message appended; a null message appears as the text
 * null.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.common.tools.WCommonUtil

internal object EmojiLoadFailureLogger : (String?) -> Unit {

    override fun invoke(s: String?) {
        WCommonUtil.wLogE("表情数据请求失败：$s")
    }
}
