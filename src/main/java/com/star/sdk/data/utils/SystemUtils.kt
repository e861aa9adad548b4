/*
 * Gathers device and app facts. The memory, storage and CPU readers delegate to the web SDK's
 * SystemUtils and return its strings unchanged. The version and sensor names are read here, from
 * PackageManager and SensorManager.
 */
package com.star.sdk.data.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.elvator.sdk.web.utils.SystemUtils as WebSystemUtils

/**
 * Memory, storage and CPU facts are read the same way as the web SDK reads them.
 */
object SystemUtils {
    fun getAvailMem(context: Context): String = WebSystemUtils.getAvailMem(context)

    fun getTotalMem(context: Context): String = WebSystemUtils.getTotalMem(context)

    fun getAvailableInternalMemorySize(): String = WebSystemUtils.getAvailableInternalMemorySize()

    fun getTotalInternalMemorySize(): String = WebSystemUtils.getTotalInternalMemorySize()

    fun getCpuName(): String = WebSystemUtils.getCpuName()

    /** versionName of this app, or "" when it cannot be read. */
    fun getVersion(context: Context): String {
        return try {
            // Any exception, or a null versionName, becomes "", so callers never get null.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Names of every sensor the device has. */
    fun getSensorList(context: Context): List<String> {
        // A missing sensor service gives an empty list instead of an error.
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            ?: return emptyList()
        // Only the names are kept, in the order SensorManager returns them.
        return sensorManager.getSensorList(Sensor.TYPE_ALL).map { it.name }
    }
}
