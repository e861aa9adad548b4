/*
 * Models one analytics event whose identity fields are copied from MConstant when the object is
 * built and whose app and device details are filled in afterwards by init. Properties left null
 * stay null until init runs, so callers build the bean and then call init(context) before sending
 * it. The event time is set only when MConstant.timeDifference is non-null.
 */
package com.star.sdk.data.bean

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.star.union.network.utils.DeviceUtils
import com.star.sdk.data.utils.EmulatorChecker
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.ScreenUtils
import com.star.sdk.data.utils.SystemUtils
import com.star.sdk.data.utils.WCommonUtil

open class EventBean(
    val st_event_name: String,  //事件名称
    var st_event_time: Long? = if (MConstant.timeDifference != null) MConstant.currentUtcTime else null, //事件触发的时间，UTC 时间
    var st_account_id: String? = MConstant.ACCOUNT_ID ?: null, //账号id
    var st_role_id: String? = MConstant.ROLE_ID ?: null, //角色id
    var st_distinct_id: String? = MConstant.DISTINCT_ID ?: null, //用户的唯一标识
    val st_os_version: String = Build.VERSION.RELEASE, //操作系统版本信息，举例：8.0.0
    val st_os: String = "Android", //操作系统名称，举例：Android
    var st_device_id: String? = MConstant.DEVICE_ID ?: null, //设备唯一标识，不同的用户以DeviceId作为唯一区分标识
    var st_screen_width: Int? = null, //屏幕宽度
    var st_screen_height: Int? = null, //屏幕高度
    val st_device_model: String? = Build.MODEL, //设备的型号，对于 Android 设备而言，举例 ： Xiaomi 9 等
    var st_device_type: String? = "Phone",  //设备类型，Phone 或 Tablet
    var st_app_version: String? = null, //游戏版本号
    var st_bundle_id: String? = null, //游戏包名
    val st_lib_version: String? = "4.5.1", //游戏 SDK 的版本名称
    var st_install_time: Long? = null, //游戏最后更新的时间
    var st_simulator: Boolean? = null, //是否为模拟器
    var st_ram: String? = null, //可用内存/总内存
    var st_disk: String? = null, //可用存储/总存储
    val st_system_language: String? = WCommonUtil.systemLocale, //系统语言
    var st_type: String = "track", //事件类型
    var properties: Any? = null, //游戏开发者自定义的事件属性内容，选填
) {
    /**
     * Fills the app and device fields in place and returns this, so it can be chained after the
     * constructor; if any step throws, the error is logged and the fields not yet reached keep
     * their previous values.
     */
    fun init(context: Context): EventBean {
        try {
            // A device id already supplied by the constructor or by MConstant is kept, and the id
            // is looked up only when it is null or empty.
            if (TextUtils.isEmpty(st_device_id)) {
                st_device_id = DeviceUtils.getDeviceId(context)
            }
            st_bundle_id = context.packageName
            st_app_version = SystemUtils.getVersion(context)
            st_screen_width = ScreenUtils.getScreenWidth(context)
            st_screen_height = ScreenUtils.getScreenHeight(context)
            st_install_time = WCommonUtil.getAppLastUpdateTime(context)
            // Both memory fields are stored as a single "available/total" string, for example
            // "1024/4096", rather than as numbers.
            st_ram = "${SystemUtils.getAvailMem(context)}/${SystemUtils.getTotalMem(context)}"
            st_disk = "${SystemUtils.getAvailableInternalMemorySize()}/${SystemUtils.getTotalInternalMemorySize()}"
            st_simulator = EmulatorChecker.isEmulatorV2()
            // This overwrites the "Phone" default, so the device type reflects the real device
            // only after init succeeds this far.
            st_device_type = if (WCommonUtil.isTablet(context)) "Tablet" else "Phone"
        } catch (e: Exception) {
            WCommonUtil.wLogE("初始基础事件属性异常：$e", null, true)
        }
        return this
    }
}
