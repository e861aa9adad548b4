/*
 * Logging gated on MConstant's debug flag, plus small readers of package, screen, locale and time
 * zone facts. Each log helper has two forms, a plain function and a String extension. The @JvmName
 * annotations give the extensions their own JVM names, because both forms would otherwise compile
 * to the same signature inside this object.
 */
package com.star.sdk.data.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.util.Log
import java.util.Locale
import java.util.TimeZone

object WCommonUtil {
    private const val TAG_D = "STAR_DATA_LOG_D"
    private const val TAG_E = "STAR_DATA_LOG_E"

    /** Debug log, written only while the SDK's debug flag is on. */
    fun wLogD(msg: String?, tag: String? = TAG_D) {
        // A null message is logged as the text null.
        if (MConstant.isDeBug) Log.d(tag, msg ?: "null")
    }

    @JvmName("wLogDExt")
    fun String.wLogD(tag: String? = TAG_D) = wLogD(this, tag)

    /**
     * Error log, written while debug is on, or always with isShow/isForce. hideMassage keeps the
     * text out of the log unless debug is on; printStack adds the caller's stack.
     */
    fun wLogE(
        msg: String?,
        tag: String? = TAG_E,
        isShow: Boolean = false,
        hideMassage: Boolean = false,
        isForce: Boolean = false,
        printStack: Boolean = false,
    ) {
        val debug = MConstant.isDeBug
        // With debug off, nothing is logged unless isShow or isForce is set.
        if (!debug && !isShow && !isForce) return
        // Even then, hideMassage suppresses the line. For example, debug off with isForce and
        // hideMassage both true logs nothing, while debug on logs whatever the flags are.
        if (hideMassage && !debug) return
        // printStack passes a fresh Throwable, so Log.e appends the stack of this call site.
        if (printStack) Log.e(tag, msg ?: "null", Throwable()) else Log.e(tag, msg ?: "null")
    }

    @JvmName("wLogEExt")
    fun String.wLogE(
        tag: String? = TAG_E,
        isShow: Boolean = false,
        hideMassage: Boolean = false,
        isForce: Boolean = false,
        printStack: Boolean = false,
    ) = wLogE(this, tag, isShow, hideMassage, isForce, printStack)

    /** First install time of another package, or null when it is not installed. */
    fun getAppFirstInstallTime(context: Context, packageName: String): Long? {
        return try {
            // Only NameNotFoundException is caught, giving null for a package that is not
            // installed; other exceptions propagate.
            context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /** Last update time of this app, or null when it cannot be read. */
    fun getAppLastUpdateTime(context: Context): Long? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        } catch (e: Exception) {
            null
        }
    }

    fun isTablet(context: Context): Boolean {
        // Masks out the size bits of screenLayout. SIZE_NORMAL (2) gives false; SIZE_LARGE (3) and
        // SIZE_XLARGE (4) give true.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /** The system language tag, for example "en-US". */
    val systemLocale: String get() = Locale.getDefault().toLanguageTag()

    /** The default time zone id, for example "Europe/Berlin". */
    val timeZone: String get() = TimeZone.getDefault().id
}
