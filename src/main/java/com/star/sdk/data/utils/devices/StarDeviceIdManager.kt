/*
 * Derives a device identifier by MD5-hashing build, hardware and screen properties, and stores it
 * through a content provider whose authority is built from a package name. getOrGenerateDeviceId
 * reads this package's provider first, then each sibling package's provider in order, and copies
 * the first non-empty value back into this package. Only when no provider has a value does it hash
 * a new one and store it. getTraceId builds a separate hash that also mixes in the sensor list and
 * the install times of the earliest listed other apps, and that hash is never stored.
 */
package com.star.sdk.data.utils.devices

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.star.sdk.data.bean.AppInfoBean
import com.star.sdk.data.utils.SystemUtils
import com.star.sdk.data.utils.WCommonUtil
import com.elvator.chat.sdk.ExceptionUtils
import java.security.MessageDigest

/**
 * 处理设备ID生成、存储和获取
 */
object StarDeviceIdManager {
    /**
     * One lazily created Gson instance serves both JSON conversions in getTraceId.
     */
    private val gson by lazy { Gson() }
    /**
     * Sibling packages whose providers are read in this order when this package has no stored ID.
     */
    private val packageNameList =
        arrayListOf("com.elvator.chat", "com.elvator.chat1", "com.elvator.chat2")
    /**
     * Packages checked for first-install times; any package for which getAppFirstInstallTime
     * returns null is left out.
     */
    private val commentPackageNames = arrayOf(
        "com.ss.android.ugc.aweme",
        "com.facebook.katana",
        "com.vkontakte.android",
        "com.zhiliaoapp.musically",
        "jp.naver.line.android",
        "com.tencent.mm",
        "com.google.android.gms",
        "com.twitter.android",
        "com.tencent.mobileqq",
        "com.whatsapp",
        "com.snapchat.android",
        "org.telegram.messenger",
        "com.instagram.android",
        "com.google.android.youtube",
        "com.discord",
        "com.amazon.mShop.android.shopping",
        "com.facebook.orca",
        "com.zhiliaoapp.musically.go",
        "com.facebook.lite",
        "com.linkedin.android",
        "com.xingin.xhs",
        "com.netflix.mediaclient",
        "com.ss.android.ugc.trill",
        "com.lemon.lvoverseas"
    )

    /**生成设备ID并存储*/
    private fun generateAndSaveDeviceId(context: Context): String {
        val customDeviceIdList = generateCustomId(context)
        // generateCustomId returns null on any exception, so the check fails and an empty string
        // is returned with nothing stored.
        if (customDeviceIdList?.size == 2) {
            setDeviceId(context, customDeviceIdList[1])
            return customDeviceIdList[1]
        }
        return ""
    }

    /**从ContentProvider中获取设备ID*/
    private fun getDeviceId(context: Context, packageName: String? = null): String? {
        // The authority is "<package>.deviceidprovider"; when packageName is null the caller's own
        // package is used, so the log line then shows null.
        val uri = Uri.parse("content://${packageName ?: context.packageName}.deviceidprovider/deviceid")
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        // use closes the cursor afterwards; a null cursor or one with no rows yields null, and a
        // missing device_id column throws.
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndexOrThrow("device_id"))
            } else null
        }.apply { WCommonUtil.wLogD("从（${packageName}）中获取设备ID：$this") }
    }

    /**
     * 获取设备屏幕分辨率 *
     */
    private fun getDeviceResolution(context: Context): Pair<Int, Int>? {
        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // currentWindowMetrics exists only from API 30, so older releases fall back to the
            // deprecated display metrics.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getDeviceResolutionForRAndAbove(windowManager)
            } else {
                getDeviceResolutionBelowR(windowManager)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getDeviceResolutionBelowR(windowManager: WindowManager): Pair<Int, Int> {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getDeviceResolutionForRAndAbove(windowManager: WindowManager): Pair<Int, Int> {
        val windowMetrics = windowManager.currentWindowMetrics
        // System bars are subtracted even when hidden, e.g. bounds 1080x2400 with a 63px top bar
        // and a 126px bottom bar give 1080x2211.
        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        val screenWidth = windowMetrics.bounds.width() - insets.left - insets.right
        val screenHeight = windowMetrics.bounds.height() - insets.top - insets.bottom
        return Pair(screenWidth, screenHeight)
    }

    /**md5摘要 */
    private fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray())
        // Formatter treats a Byte argument as unsigned for %x, so each byte becomes exactly two
        // lowercase hex digits and the result is 32 characters.
        return digest.joinToString("") { String.format("%02x", it) }
    }

    /**存储设备ID到ContentProvider中*/
    private fun setDeviceId(context: Context, deviceId: String) {
        val values = ContentValues().apply {
            put("device_id", deviceId)
        }
        try {
            val uri = Uri.parse("content://${context.packageName}.deviceidprovider/deviceid")
            // Only SecurityException is caught here, and the insert result is not checked.
            context.contentResolver.insert(uri, values)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * 生成设备ID
     * @return 设备ID数组 [0] 源数据(未md5) [1] 生成的设备Id
     */
    fun generateCustomId(context: Context, deviceSensorList: String? = null): Array<String>? {
        try {
            val os = Build.VERSION.RELEASE
            // Swaps the release segment for a fixed token, e.g. ":13/" becomes ":osVersion/", so
            // the release number itself never enters the hash input.
            val fingerprint = Build.FINGERPRINT.replace(":${os}/", ":osVersion/")
            val ramAndRom = "${SystemUtils.getTotalMem(context)}+${SystemUtils.getTotalInternalMemorySize()}"
            val bAbi = Build.SUPPORTED_ABIS.joinToString(",")
            val model = Build.MODEL
            val brand = Build.BRAND
            //厂商
            val manufacturer = Build.MANUFACTURER
            // A null resolution leaves screenInfo null, and it is then written into the hash input
            // as the text "null".
            val deviceResCont = getDeviceResolution(context)
            var screenInfo: String? = null
            if (deviceResCont != null) {
                screenInfo = deviceResCont.first.toString() + "*" + deviceResCont.second
            }
            // A null deviceSensorList also becomes the literal text "null", so every field still
            // gives the digest a defined input.
            val deviceId = "model:${model}\nbrand:$brand\nmanufacturer:${manufacturer}\nfingerprint:$fingerprint\nbAbi:$bAbi\nramAndRom:$ramAndRom\nscreenInfo:${screenInfo}\n${deviceSensorList}"
            val md5Result = md5(deviceId)
            WCommonUtil.wLogD("生成设备ID-原：\n$deviceId\nmd5结果：$md5Result")
            return arrayOf(deviceId, md5Result)
        } catch (e: Exception) {
            WCommonUtil.wLogE("设备id生成异常：${ExceptionUtils.getStackTraceString(e)}")
            return null
        }
    }

    /**
     * 获取其他app安装时间
     */
    fun getCommentAppInfo(context: Context): ArrayList<AppInfoBean>? {
        try {
            val commentAppInfo = arrayListOf<AppInfoBean>()
            commentPackageNames.forEach { pckName ->
                val firstInstallTime = WCommonUtil.getAppFirstInstallTime(context, pckName)
                firstInstallTime?.let {
                    commentAppInfo.add(AppInfoBean(pckName, it))
                }
            }
            // Ascending order puts the earliest-installed app first, which getTraceId relies on
            // when it keeps only the first five.
            if (commentAppInfo.size > 1) {
                commentAppInfo.sortBy { it.firstInstallTime }
            }
            return commentAppInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**获取或生成设备ID*/
    fun getOrGenerateDeviceId(context: Context): String {
        val deviceId = getDeviceId(context)
        // TextUtils.isEmpty covers both a null result and an empty string.
        if (TextUtils.isEmpty(deviceId)) {
            packageNameList.forEach {
                val otherDeviceId = getDeviceId(context, it)
                if (!TextUtils.isEmpty(otherDeviceId)) {
                    //如果其他包能获取到设备ID那么本包同步这个设备ID
                    setDeviceId(context, otherDeviceId!!)
                    return otherDeviceId
                }
            }
            return generateAndSaveDeviceId(context)
        }
        // Non-null here because isEmpty returned false.
        return deviceId!!
    }

    /**
     * 获取TraceId
     */
    fun getTraceId(context: Context): String {
        val deviceSensorList = gson.toJson(SystemUtils.getSensorList(context))
        //最早安装的(五个)其它app时间（按安装时间去重并升序排序)
        var firstInstallTime: List<AppInfoBean>? = this.getCommentAppInfo(context)
        // distinctBy keeps the first entry for each install time, and because the list is already
        // sorted, take(5) gives the five earliest distinct times.
        firstInstallTime = firstInstallTime?.distinctBy { it.firstInstallTime }?.take(5)
        // A null or empty app list is written as the text "null" rather than as an empty JSON
        // array.
        val generateCustomId = generateCustomId(context, "st_device_sensor_list:${deviceSensorList}\nappInstallTimeList:${if (firstInstallTime.isNullOrEmpty()) null else gson.toJson(firstInstallTime)}")
        // Index 1 holds the hash, and an empty string is returned when generation fails.
        return generateCustomId?.let { it[1] } ?: ""
    }
}
