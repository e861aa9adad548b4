/*
 * Fetches the advertising id on a new thread and returns at once, so MConstant.ADID keeps its
 * earlier value until that thread finishes; any exception is logged and leaves ADID unchanged.
 */
package com.star.sdk.data.utils

import android.content.Context
import android.text.TextUtils
import com.star.union.network.utils.AdvertisingIdClient

/**
 * Reads the Google advertising id (once, then from its preferences) and keeps it in MConstant.ADID.
 */
object AdvertisingIdClientUtils {
    private const val PREFS = "star_data_sdk"
    private const val ADID_KEY = "STAR_DATA_ADID"

    fun getAdId(context: Context) {
        Thread {
            try {
                val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                var adId = prefs.getString(ADID_KEY, null)
                // A cached id skips the lookup; an empty cached value counts as missing.
                if (TextUtils.isEmpty(adId)) {
                    adId = AdvertisingIdClient.getGoogleAdId(context)
                    // Only a non-empty id is cached, so a failed lookup is tried again on the next
                    // call.
                    if (!TextUtils.isEmpty(adId)) prefs.edit().putString(ADID_KEY, adId).apply()
                }
                // Set even when the lookup gave null or an empty string.
                MConstant.ADID = adId
                WCommonUtil.wLogD("获取到的Google ADID:$adId")
            } catch (e: Exception) {
                WCommonUtil.wLogE("获取google广告id异常：$e")
            }
        }.start()
    }
}
