/*
 * Holds the server base address, the business success code, and the endpoint paths that NetWorkApi
 * appends to BASE_URL.
 */
package com.star.sdk.data.network

object ApiConstant {

    /**
     * A var that NetWorkApi reads each time it builds a request, so reassigning it affects only
     * requests built afterwards.
     */
    var BASE_URL = BASE_URL_DEFAULT
    const val BASE_URL_DEFAULT: String = "https://api.example"
    const val BASE_URL_TY: String = "http://172.16.49.184:3523"

    const val SUCCESS_CODE: Int = 20000

    final const val EVENT_BATCH: String = "/sdk/collector/event"
    const val COLLECTOR_USER: String = "/sdk/collector/user"
    final const val EVENT_CONFIG: String = "/system/config"  // 事件配置

    final const val SYNC_TIME: String = "/system/sync_time"  //同步服务器时间
}
