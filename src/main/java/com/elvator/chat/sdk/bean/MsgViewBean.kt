/*
 * Holds one chat message and turns its raw JSON strings into typed beans on first request. Each
 * parsed result is kept in its var field, so later calls return it without parsing again.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class MsgViewBean(
    val msg_id: String? = null,
    val status: Int? = null,
    val type: Int? = null,
    val content: String? = null,
    var webContent: WebContentBean? = null,
    var submit_data: String? = null,
    var submitData: AutoFlowSubmitDataBean? = null
) {
    // Parses submit_data lazily when it holds a JSON object
    fun getAutoSubmitData(): AutoFlowSubmitDataBean? {
        // A value already set, by the constructor or an earlier call, wins. A string that begins
        // with anything but "{", even whitespace, stays unparsed and null is returned.
        if (submitData == null && submit_data != null && submit_data!!.startsWith("{")) {
            submitData = MConstant.gson.fromJson(submit_data, AutoFlowSubmitDataBean::class.java)
        }
        return submitData
    }

    // Parses content lazily when it holds a JSON object
    fun getWebContentBean(): WebContentBean? {
        // webContent is a constructor property, so equals and hashCode change once this call fills
        // it.
        if (webContent == null && content != null && content.startsWith("{")) {
            webContent = MConstant.gson.fromJson(content, WebContentBean::class.java)
        }
        return webContent
    }
}
