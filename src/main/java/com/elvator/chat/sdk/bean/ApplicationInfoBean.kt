/*
 * Describes the host app, with a fixed sdk_version; init fills name, package_name and version from
 * a Context.
 */
package com.elvator.chat.sdk.bean

import android.content.Context
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.utils.SystemUtils

//应用信息
data class ApplicationInfoBean(
    // 应用名称
    var name: String? = null,
    // 应用包名
    var package_name: String? = null,
    // sdk 版本号
    val sdk_version: String? = "4.12.0",
    // 应用版本号
    var version: String? = null
) {
    /**
     * Uses ChatApplication.INSTANT unless a context is given; a null context leaves package_name
     * null through the safe call.
     */
    fun init(context: Context? = ChatApplication.INSTANT) {
        name = SystemUtils.getAppName(context)
        package_name = context?.packageName
        version = SystemUtils.getVersion(context)
    }
}
