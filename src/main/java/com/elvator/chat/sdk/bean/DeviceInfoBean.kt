/*
 * Gathers device details as strings. ad_id and model are set at construction, and init fills the
 * other fields from MConstant, DeviceUtils and SystemUtils.
 */
package com.elvator.chat.sdk.bean

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.common.tools.MConstant
import com.star.union.network.utils.DeviceUtils
import com.elvator.chat.sdk.utils.SystemUtils

data class DeviceInfoBean(
    val ad_id: String? = MConstant.AD_ID,
    var free_memory: String? = null,
    var free_storage: String? = null,
    var id: String? = null,
    var lang: String? = null,
    var mac: String? = null,
    var memory: String? = null,
    val model: String? = Build.MODEL,
    var storage: String? = null
) {
    /**
     * Until this runs, every field except ad_id and model stays null; omitting context uses
     * ChatApplication.INSTANT.
     */
    fun init(context: Context = ChatApplication.INSTANT) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to DeviceUtils.
        id = if (!TextUtils.isEmpty(MConstant.DEVICE_ID)) MConstant.DEVICE_ID else DeviceUtils.getDeviceId(context)
        // Unlike id, only null falls back here, so an empty LANGUAGE_CODE is kept as is.
        lang = MConstant.LANGUAGE_CODE ?: DeviceUtils.getDeviceLanguage(context)
        mac = DeviceUtils.getMac(context)
        free_memory = SystemUtils.getAvailMem(context)
        free_storage = SystemUtils.getAvailableInternalMemorySize()
        memory = SystemUtils.getTotalMem(context)
        storage = SystemUtils.getTotalInternalMemorySize()
    }
}
