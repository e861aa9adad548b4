/*
 * Holds the fixed event names the SDK records for app lifecycle, crash, device information and
 * screen touch events; every value begins with st_app_.
 */
package com.star.sdk.data.event

object EventConstant {
    /**
     * App启动事件
     */
    const val EVENT_APP_START: String = "st_app_start"

    /**
     * App关闭事件
     */
    const val EVENT_APP_END: String = "st_app_end"

    /**
     * App安装事件
     */
    const val EVENT_APP_INSTALL: String = "st_app_install"

    /**
     * App崩溃事件
     */
    const val EVENT_APP_CRASH: String = "st_app_crash"

    /**
     * 设备信息事件
     */
    const val ST_DEVICE_MSG: String = "st_app_device_msg"

    /**
     * Android端屏幕点击事件
     */
    const val LOG_SCREEN_TOUCH_EVENT: String = "st_app_screen_touch"
}
