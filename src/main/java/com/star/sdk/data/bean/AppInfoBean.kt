/*
 * Pairs an app's package name with its first install time.
 */
package com.star.sdk.data.bean

data class AppInfoBean(
    var packageName: String? = null, var firstInstallTime: Long = 0
)
