package com.star.sdk.data.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Reads the Google advertising id from Play services' id service and keeps it in MConstant.ADID.
 */
object AdvertisingIdClientUtils {
    private const val PREFS = "star_data_sdk"
    private const val ADID_KEY = "STAR_DATA_ADID"

    fun getAdId(context: Context) {
        Thread {
            try {
                val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                var adId = prefs.getString(ADID_KEY, null)
                if (TextUtils.isEmpty(adId)) {
                    adId = getGoogleAdId(context)
                    if (!TextUtils.isEmpty(adId)) prefs.edit().putString(ADID_KEY, adId).apply()
                }
                MConstant.ADID = adId
                WCommonUtil.wLogD("获取到的Google ADID:$adId")
            } catch (e: Exception) {
                WCommonUtil.wLogE("获取google广告id异常：$e")
            }
        }.start()
    }

    /** Blocks while the service answers, so it runs off the main thread. */
    private fun getGoogleAdId(context: Context): String? {
        try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
        } catch (e: Exception) {
            return null
        }
        val queue = LinkedBlockingQueue<IBinder>(1)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                queue.offer(service)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            .setPackage("com.google.android.gms")
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) return null
        try {
            val binder = queue.poll(10, TimeUnit.SECONDS) ?: return null
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                binder.transact(1, data, reply, 0)
                reply.readException()
                return reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
        } finally {
            context.unbindService(connection)
        }
    }
}
