/*
 * Captures one touch sample as an "st_app_screen_touch" event. Zone, pressure support, device
 * model, server id and local IP are read once, when the bean is constructed. init(context, event)
 * then runs EventBean's init and fills the pointer fields from the MotionEvent, returning the same
 * instance so calls can be chained.
 */
package com.star.sdk.data.bean

import android.content.Context
import android.os.Build
import android.view.MotionEvent
import com.star.union.network.utils.DeviceUtils
import com.star.sdk.data.utils.MConstant

/**
 * 屏幕触摸事件
 */
data class EventScreenTouchBean(
    /**
     * 触摸间隔
     */
    var st_interval: Int? = null,

    var st_collection_limit: Long? = null,

    val st_click_rnk: Long,
    /**
     * 操作类型
     */
    var st_action: String? = null,

    /**
     * 触摸点个数
     */
    var st_pointer_count: Int? = null,

    /**
     * 触摸点id
     */
    var st_pointer_id: String? = null,

    /**
     * <P>获取操作的点索引</>
     */
    var st_pointer_index: Int? = null,

    /**
     * x轴位置
     */
    var st_x_pos: Float? = null,

    /**
     * y轴位置
     */
    var st_y_pos: Float? = null,

    /**
     * 绝对x轴位置
     */
    var st_raw_x_pos: Int? = null,

    /**
     * 绝对y轴位置
     */
    var st_raw_y_pos: Int? = null,

    /**
     * 接触面积
     */
    var st_size: Float? = null,

    /**
     * <P>手指按下屏幕时设备的压力大小</>值可能在 0.0 ~ 1.0 之间
     */
    var st_pressure: Float? = null,

    /**
     * 时区信息
     */
    var st_zone: String? = getZone(),

    /**
     * 触摸屏支持压力
     */
    var st_pressure_support: Boolean? = MConstant.IS_SENSOR_PRESSURE,

    /**
     * 设备名称
     */
    val st_device_name: String? = Build.MODEL,


    /**
     * 服务器唯一标识符
     */
    val st_server_id: String? = MConstant.SERVER_ID,


    /**
     * wifi mac
     */
    var st_mac_wifi: String? = null,

    /**
     * 本地 IP
     */
    var st_local_ip: String? = MConstant.ipInfoBean?.ip,


    ) : EventBean("st_app_screen_touch") {


    /**
     * <p>初始化数据</P>
     */
    fun init(context: Context, event: MotionEvent?): EventScreenTouchBean {

        // With a null event nothing is filled, not even the base init.
        if (event != null) {
            init(context)
            val pointerCount = event.pointerCount
            // Reads the highest pointer index: with two fingers down, pointerCount is 2 and index
            // 1 is read; a single touch reads index 0.
            val pointerIndex = pointerCount - 1

            // The masked action drops the pointer-index bits and is stored as a decimal string, so
            // ACTION_DOWN becomes "0".
            st_action = event.actionMasked.toString()

            st_pointer_count = pointerCount

            st_pointer_index = pointerIndex
            st_x_pos = event.getX(pointerIndex)
            st_y_pos = event.getY(pointerIndex)

            st_size = event.getSize(pointerIndex)
            st_pressure = event.getPressure(pointerIndex)
            // rawX - x is the primary pointer's screen offset, which is added to the chosen
            // pointer's local x. For example, x = 100, rawX = 300 and getX(1) = 150 give 350;
            // toInt truncates the fraction.
            st_raw_x_pos = (event.getX(pointerIndex) + (event.rawX - event.x)).toInt()
            st_raw_y_pos = (event.getY(pointerIndex) + (event.rawY - event.y)).toInt()
            // The MAC is read again on every call.
            st_mac_wifi = DeviceUtils.getMac()
        }

        // The same bean is returned whether or not an event was given.
        return this
    }
}
