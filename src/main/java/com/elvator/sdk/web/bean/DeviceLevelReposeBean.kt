/*
 * Holds a device level code as a nullable string, null by default.
 */
package com.elvator.sdk.web.bean

data class DeviceLevelReposeBean(
    var level_code: String? = null
)
