/*
 * Wraps a page's URL and raw Content, lazily parsing Content into a WebContentBean that is cached
 * in webContent.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class WebInfoBean(
        val URL: String? = null,
        val Content: String? = null,
        var status: Int? = null, // 是否打开过
        var webContent: WebContentBean? = null,
        var loadStatus: Int? = null // 0正常,1直接使用  2不使用
) {
    fun getNewWebContentStr(): String {
        // Re-serializes into a copy whose Content is webContent as JSON and whose status is 2.
        return MConstant.gson.toJson(WebInfoBean(URL, MConstant.gson.toJson(webContent), 2))
    }

    fun getWebContentBean(): WebContentBean? {
        if (webContent == null) {
            // Content not starting with "{" is left unparsed, so webContent stays null and parsing
            // is retried on each call.
            if (Content?.startsWith("{") == true) {
                webContent = MConstant.gson.fromJson<WebContentBean>(Content, WebContentBean::class.java)
            }
        }
        return webContent
    }
}
