/*
 * Collects device hardware and display details into a mutable request bean: constructor defaults
 * take the model, manufacturer and OS release from Build, then init(context) fills the rest from
 * helper utilities and returns the same instance so it can be chained after construction.
 */
package com.elvator.sdk.web.bean

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.elvator.chat.sdk.RefreshRateDetector
import com.elvator.sdk.web.utils.DisplayMetricsCompat
import com.elvator.sdk.web.utils.GpuUtils
import com.elvator.sdk.web.utils.StorageUtils
import com.elvator.sdk.web.utils.SystemUtils
import com.elvator.sdk.web.utils.TextureFormatDetector

data class DeviceLevelReqBean(
    var astc_support: Int? = null, // 1: ASTC supported, 2: not supported
    var cpu_type: String? = null,
    var device_type: String? = Build.MODEL,
    var gpu_name: String? = null,
    var manufacturer: String? = Build.MANUFACTURER,
    var ram: Any? = null,
    var rom: Any? = null,
    var refresh_rate: Int? = null,
    var resolution_height: Int? = null,
    var resolution_width: Int? = null,
    val system_type: Int = 1,
    var system_version: String = Build.VERSION.RELEASE,
) {
    /**
     * The steps share one try block, so an exception from any helper stops the rest: fields set
     * before it keep their values, later ones stay at their defaults, and the stack trace is
     * printed rather than rethrown.
     */
    fun init(context: Context): DeviceLevelReqBean {
        try {
            // CPU Name
            val cpuName: String = SystemUtils.getCpuName()
            // An empty CPU name leaves cpu_type unchanged instead of overwriting it.
            if (!TextUtils.isEmpty(cpuName)) {
                this.cpu_type = cpuName
            }
            // Support ASTC
            this.astc_support =
                if (TextureFormatDetector.getInstance()
                        .isASTCSupported(context)
                ) 1 else 2
            // Ram
            this.ram = StorageUtils.getTotalRamGB(context)
            // Rom
            this.rom = StorageUtils.getTotalRomGB()
            // Refresh Rate
            val refreshRate = RefreshRateDetector.getRefreshRate(context)
            // A non-positive rate such as 0 counts as unknown and leaves refresh_rate null.
            if (refreshRate > 0) {
                this.refresh_rate = refreshRate
            }
            // Resolution
            val point = DisplayMetricsCompat.getScreenResolution(context)
            val screenWidth = point.x
            val screenHeight = point.y
            this.resolution_width = screenWidth
            this.resolution_height = screenHeight
            // GPU Name
            gpu_name = GpuUtils.getGpuName()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }
}
