/*
 * Extends EventBean with optional app-lifecycle properties (resume from background, start reason,
 * background and foreground durations, crash info), passing eventName to EventBean at
 * construction, or an empty string when it is null.
 */
package com.star.sdk.data.bean

import android.content.Context

/**
 * 事件属性
 */
data class EventPropertiesBean(
    /**
     * 事件名称
     */
    var eventName: String?,

    /**
     * 是否从后台恢复
     */
    var st_resume_from_background: Boolean? = null,

    /**
     * <P>启动原因</P>
     */
    var st_start_reason: String? = null,

    /**
     * 后台停留时长（单位毫秒【ms】）
     */
    var st_background_duration: Long? = null,

    /**
     * <p> 应用程序本次启动使用的总时长
     * （单位毫秒【ms】）
     * 前台时长
     */
    var st_duration: Long? = null,

    /**
     * <P>崩溃信息</P>
     */
    var st_crashed_info: String? = null,
) : EventBean(eventName ?: "") {
    fun initData(context: Context): EventBean {
        // Only this bean's own property is cleared; the name EventBean received at construction
        // stays as it was, and init then runs on that base state.
        eventName= null;
        return init(context)
    }
}
