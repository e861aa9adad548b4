/*
 * Reports device RAM and storage totals in decimal gigabytes (bytes divided by 1e9). The formatted
 * pair returns two-decimal strings and falls back to "N/A" on any exception. The GB pair rounds up
 * to whole gigabytes. Storage size comes from the external storage directory for the string and
 * from StatFs on the data directory for the count.
 */
package com.elvator.sdk.web.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment

object StorageUtils {
    // 获取带单位的内存大小（如：4.67 GB）
    fun getFormattedRamSize(context: Context): String {
        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val totalGB = memoryInfo.totalMem / 1e9
            // For example, 4,670,000,000 bytes gives "4.67 GB". String.format uses the default
            // locale, so the separator may be a comma.
            String.format("%.2f GB", totalGB)
        } catch (e: Exception) {
            "N/A"
        }
    }

    // 获取带单位的ROM大小（如：123.45 GB）
    fun getFormattedRomSize(): String {
        return try {
            val stat = Environment.getExternalStorageDirectory()
            val totalGB = stat.totalSpace / 1e9
            String.format("%.2f GB", totalGB)
        } catch (e: Exception) {
            "N/A"
        }
    }

    // 特殊处理：获取向上取整的RAM容量（单位：GB）
    fun getTotalRamGB(context: Context): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Any fraction rounds up: 5.8e9 bytes gives 5.8, which returns 6.
        return kotlin.math.ceil(memoryInfo.totalMem / 1e9).toLong()
    }

    // 特殊处理：获取向上取整的ROM容量（单位：GB）
    fun getTotalRomGB(): Long {
        val stat = android.os.StatFs(Environment.getDataDirectory().path)
        val blockSize = stat.blockSizeLong
        // Multiplying the block count by the block size as Long gives the volume's total bytes.
        val totalBytes = stat.blockCountLong * blockSize
        return kotlin.math.ceil(totalBytes / 1e9).toLong()
    }
}
