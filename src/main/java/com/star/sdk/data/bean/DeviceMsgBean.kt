/*
 * Builds the st_app_device_msg analytics event. Build-time fields are filled from Build and
 * MConstant at construction, and initInfo fills the rest from a Context. initInfo changes and
 * returns the same instance, so it can be chained after the constructor. The trace ids are seeded
 * from the sensor list and app data gathered earlier in initInfo, so those steps must come first.
 */
package com.star.sdk.data.bean

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.star.union.network.utils.DeviceUtils
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.NetWorkUtil
import com.star.sdk.data.utils.ScreenUtils
import com.star.sdk.data.utils.SystemUtils
import com.star.sdk.data.utils.devices.StarDeviceIdManager

data class DeviceMsgBean(
    var st_trace_id: String? = null,
    var st_original_trace_id: String? = null,
    var st_app_list: String? = null,
    val st_adid: String? = MConstant.ADID,
    var st_mac_address: String? = null,
    var st_cpu_name: String? = null,
    var st_android_id: String? = null,
    val st_board: String = Build.BOARD,
    var st_proxy: Boolean? = null,
    var st_cpu_abi: String? = Build.SUPPORTED_ABIS.joinToString(","),
    var st_device_display: String? = null,
    val st_device_manufacturer: String = Build.MANUFACTURER,
    var st_device_language: String? = null,
    val st_compile_time: Long = Build.TIME,
    val st_compile_uuid: String? = Build.FINGERPRINT,
    var st_device_sensor_list: String? = null,
    var st_lan_ip: String? = null,
    var st_imei: String? = null,
    var st_open_id: String? = null,
    var st_open_id_type: String? = null,
    var st_email: String? = null,
) : EventBean("st_app_device_msg") {

    /**
     * A null context returns this unchanged. An exception stops filling at the failing step,
     * leaves later fields as they were, and is only printed.
     */
    fun initInfo(context: Context?): DeviceMsgBean {
        if (context == null) return this
        try {
            //设备基础信息获取
            init(context)
            st_proxy = NetWorkUtil.isWifiProxy(context)
            st_mac_address = DeviceUtils.getMac()
            st_lan_ip = NetWorkUtil.getHostIp()
            st_android_id = DeviceUtils.getAndroidId(context)
            st_device_language = DeviceUtils.getDeviceLanguage(context)
            st_device_sensor_list = MConstant.gson.toJson(SystemUtils.getSensorList(context))
            // Formats as width*height, for example 1080*2400.
            st_device_display = ScreenUtils.getScreenWidth(context).toString() + "*" +
                    ScreenUtils.getScreenHeight(context).toString()

            val result = StarDeviceIdManager.getCommentAppInfo(context)

            st_app_list = MConstant.gson.toJson(result)

            //按首次安装时间去重，最多取5个应用
            val result2: List<AppInfoBean>? = result
                ?.let { collection ->
                    val seenNames = mutableSetOf<Long>()
                    // Set.add returns false for a repeated firstInstallTime, so only the first app
                    // with each time passes. For example, times 5, 5 and 7 keep one app at 5 and
                    // one at 7.
                    collection.filter { seenNames.add(it.firstInstallTime) }
                }
                ?.take(5)

            // Stays null when the list is null or empty, and then enters the seed string as the
            // text null.
            var appInstallTimeList: String? = null
            //只有非空列表才序列化
            if (result2 != null && result2.isNotEmpty()) {
                appInstallTimeList = MConstant.gson.toJson(result2)
            }

            /**
             * 生成设备相关ID
             * 0: st_original_trace_id
             * 1: st_trace_id
             */
            val ids: Array<String>? = StarDeviceIdManager.generateCustomId(
                context,
                "st_device_sensor_list:$st_device_sensor_list\nappInstallTimeList:$appInstallTimeList"
            )

            // Both ids are set only when at least two come back; otherwise the trace fields keep
            // their earlier values.
            if (ids?.isNotEmpty() == true && ids.size > 1) {
                st_original_trace_id = ids[0]
                st_trace_id = ids[1]
            }
            val cpuName = SystemUtils.getCpuName()
            // A null or empty cpu name leaves st_cpu_name unchanged.
            if (!TextUtils.isEmpty(cpuName)) {
                st_cpu_name = cpuName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

}
