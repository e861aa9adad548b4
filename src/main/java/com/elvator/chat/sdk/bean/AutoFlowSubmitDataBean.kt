package com.elvator.chat.sdk.bean

/**
 * Both fields default to null, so callers must set them before submitting.
 */
data class AutoFlowSubmitDataBean(
    // 节点 id
    val node_id: String? = null,
    // 输入 key，string
    val key: String? = null
)
