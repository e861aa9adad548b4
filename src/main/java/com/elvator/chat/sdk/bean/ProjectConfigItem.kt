/*
 * Holds optional project settings; every field defaults to null, and only feedback can be
 * reassigned.
 */
package com.elvator.chat.sdk.bean

data class ProjectConfigItem(
    val media_config: MediaConfigBean? = null,
    val show_recall_message: Int? = null,
    var feedback: CustomerBtnMenuBean? = null,
)
