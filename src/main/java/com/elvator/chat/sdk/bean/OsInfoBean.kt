/*
 * Describes the OS; type defaults to android, and version comes from Build.VERSION.RELEASE.
 */
package com.elvator.chat.sdk.bean

import android.os.Build

data class OsInfoBean(val type: String = "android", val version: String? = Build.VERSION.RELEASE)
