package com.star.sdk.picselection.tools

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast

object WCommonUtil {

    @Synchronized
    fun String.wLog(tag: String? = "STAR_LOG_D", enabled: Boolean = true) {

        if (enabled) {
            Log.d(tag, this)
        }

    }

    /**
     * The same as [String.wLog], called with the text as an argument; isSave also writes the line
     * at warning level, so it stays in a log that keeps only warnings and errors.
     */
    @Synchronized
    @JvmName("wLogMsg")
    fun wLog(msg: String, tag: String? = "STAR_LOG_D", enabled: Boolean = true, isSave: Boolean = false) {
        msg.wLog(tag, enabled)
        if (isSave) Log.w(tag, msg)
    }

    /**
     * Returns false when the context or package name is null, or when the package is not
     * installed.
     */
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        return try {
            val packageManager = context?.getPackageManager()
            if (packageManager != null && packageName != null) {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } else {
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // 显示短时 Toast，异常忽略
    @Synchronized
    fun String.pToast(context: Context?) {
        context?.let {
            try {
                Toast.makeText(it, this, Toast.LENGTH_SHORT).show()
            }catch (e: Exception){
            }

        }

    }

}
