/*
 * Wraps one optional ProjectConfigItem, which stays null when none is given.
 */
package com.elvator.chat.sdk.bean

data class ProjectConfigResponseBean(
    val item: ProjectConfigItem? = null
)
