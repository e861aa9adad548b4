/*
 * Holds a command message whose Base64 Content is decoded once into contentStr, then parsed so
 * that each key of its nested Infos object is reported to the callback with that entry's SEQ.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.WCommonUtil
import org.json.JSONObject

data class CmdMsgBean(
    var Type: Int? = null,
    var NtfType: Int? = null,
    var Content: String? = null,//Base64
    var contentStr: String? = null
) {
    fun decodeContent(): String? {
        // A non-null contentStr is reused as is, so setting it first skips decoding.
        if (contentStr == null) {
            contentStr = Content?.let {
                WCommonUtil.fromBase64String(it)
            }
        }
        return contentStr
    }

    fun getChatIdAndSeq(back: (chatId: String, seq: Long) -> Unit) {
        val json = JSONObject(decodeContent())
        val ss1 = json.optString("Infos")

        val jobj2 = JSONObject(ss1)
        val it = jobj2.keys().iterator() //取得JSONObject 中的所有key

        while (it.hasNext()) {
            val k = it.next()
            val v = jobj2.optString(k)
            val valuejson = JSONObject(v)
            // A missing SEQ is passed on as 0.
            back.invoke(k, valuejson.optLong("SEQ"))
        }
    }
}
