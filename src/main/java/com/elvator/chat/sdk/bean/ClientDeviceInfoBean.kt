/*
 * Groups device-side client details; init() replaces application and device with new beans
 * initialised from the given context, while network and os keep the instances created at
 * construction.
 */
package com.elvator.chat.sdk.bean

import android.content.Context
import com.elvator.chat.sdk.ChatApplication

data class ClientDeviceInfoBean(
    //应用
    var application: ApplicationInfoBean? = null,
    //设备
    var device: DeviceInfoBean? = null,
    //网络
    val network: NetworkInfoBean = NetworkInfoBean(),
    //系统
    val os: OsInfoBean = OsInfoBean()
) {
    //初始化方法
    fun init(context: Context = ChatApplication.INSTANT) {
        application = ApplicationInfoBean().apply { init(context) }
        device = DeviceInfoBean().apply { init(context) }
    }

}
