/*
 * Holds one event's sampling rule and its counters, and decides whether a new occurrence may be
 * collected within the current time window. Records are keyed by event name plus role id, or by
 * device id when there is no role.
 */
package com.star.sdk.data.bean

import android.text.TextUtils
import com.star.sdk.data.utils.MConstant

data class EventConfigBean(
    val event: String, // 事件名
    var status: Boolean? = null, // 状态
    var interval: Int? = null, // 采集间隔
    var collection_limit: Long? = null, // 间隔内允许的采集数量
    var starDate: Long? = null, // 当前间隔的开始时间
    var clickRnk: Long? = null, // 间隔内已记录的次数
    var totalClickRnk: Long? = null, // 累计记录的次数
    /**以下为本地参数*/
    var uid: String? = null, //角色id，为空时为设备id
    var eventConfigId: String? = null, //event_uid
) {
    private fun updateUid() {
        uid = if (TextUtils.isEmpty(MConstant.ROLE_ID)) {
            MConstant.DEVICE_ID
        } else {
            MConstant.ROLE_ID
        }
    }

    /**
     * Refreshes uid first, so the key follows the current role; for example, event "login" with no
     * role and device "d1" gives "login_d1".
     */
    fun getConfigId(): String {
        updateUid()
        val configId = "${event}_$uid"
        eventConfigId = configId
        return configId
    }

    /**判断是否能提交当前事件*/
    fun isCanCollect(
        currentTimeMillis: Long,//当前时间戳
        useNumberLimit: Boolean = true, //是否使用配置的collection_limit属性作为clickRnk上限校验。默认true
    ): Boolean {
        // A null or zero start time counts as now, which makes timeDiff 0 and places the call
        // inside the window.
        val startDateValue = (starDate ?: 0L).takeIf { it != 0L } ?: currentTimeMillis
        val maxCollectionLimit = collection_limit ?: 0L
        val duration = interval ?: 0
        // 计算时间间隔
        val timeDiff = currentTimeMillis - startDateValue
        // 检查是否在时间窗口内且未超过最大收集限制
        if (useNumberLimit && (clickRnk ?: 0L) < maxCollectionLimit && timeDiff <= duration) return true
        // 已经超过时间临界点，需要重置
        if (timeDiff > duration) {
            // For example, with interval 60000, starDate 1000 and current time 62000, timeDiff is
            // 61000, so the counter is cleared and the call returns true.
            clickRnk = 0L; starDate = null;return true
        }
        return false
    }
}
