/*
 * Hands out the single StarDataManage instance, asserting with !! that getInstance returned one;
 * @JvmStatic lets Java call StarDataSdk.getSdkApi() directly.
 */
package com.star.sdk.data

/**
 * 数据SDK统一入口
 */
object StarDataSdk {
    @JvmStatic
    fun getSdkApi(): StarDataManage = StarDataManage.getInstance()!!
}
