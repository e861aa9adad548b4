/*
 * Caches the time zone from WCommonUtil on first use and returns that cached value as a String
 * afterwards.
 */
@file:JvmName("EventBeanKt")

package com.star.sdk.data.bean

import com.star.sdk.data.utils.WCommonUtil

private val zoneLazy: Lazy<Any?> = lazy { WCommonUtil.timeZone }

internal fun getZone(): String {
    return zoneLazy.value as String // 获取缓存的时区
}
