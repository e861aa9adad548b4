/*
 * Reads the Google advertising id, caches it in shared preferences and publishes it in
 * MConstant.AD_ID. getAdId checks the cache first and falls back to getGoogleAdId only when the
 * cache is empty. getGoogleAdId binds to the Play services identifier service, waits for its
 * binder through AdvertisingConnection and asks for the id through AdvertisingInterface over a raw
 * Parcel transaction. Each failure is logged and yields a null id rather than an exception.
 */
package com.elvator.chat.sdk.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import com.elvator.chat.sdk.ExceptionUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.LinkedBlockingQueue

/**
 * 获取googleAdvertisingId
 */
object AdvertisingIdClientUtils {

    private const val ADID_KEY = "STAR_CUSTOMER_ADID"

    /**
     * Runs on the IO dispatcher because getBinder blocks until onServiceConnected, which Android
     * delivers on the main thread, so waiting on the main thread would never return. Returns null
     * when the store app is missing, the bind fails or the call throws.
     */
    internal suspend fun getGoogleAdId(context: Context) = withContext(Dispatchers.IO) {
        var advertisingId: String? = null
        try {
            //判断是否安装了Google相关服务
            context.packageManager.getPackageInfo("com.android.vending", 0)
            val connection = AdvertisingConnection()
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            // A false result from bindService skips the query and leaves the id null.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    advertisingId = AdvertisingInterface(connection.getBinder()).getId()
                } catch (e: Exception) {
                    WCommonUtil.wLogE("获取AdId异常:" + ExceptionUtils.stackTraceOf(e))
                } finally {
                    // Unbinding in finally releases the service even when the transaction throws.
                    context.unbindService(connection)
                }
            }
        } catch (e: Exception) {
            WCommonUtil.wLogE("获取AdId--异常:" + ExceptionUtils.stackTraceOf(e))
        }
        advertisingId
    }

    /**
     * Returns at once, and the result lands in MConstant.AD_ID later; a non-empty cached value
     * skips the binder call entirely.
     */
    fun getAdId(context: Context) {
        WCommonUtil.wLog("准备获取到的Google ADID")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                //从本地缓存获取
                var adId = SharedPreferencesUtil.getDataFromSharedPreferences(context, ADID_KEY)
                WCommonUtil.wLog("从缓存读取到的Google ADID:$adId")
                if (TextUtils.isEmpty(adId)) {
                    //从google获取
                    adId = getGoogleAdId(context)
                    //保存本地缓存
                    if (!TextUtils.isEmpty(adId)) {
                        SharedPreferencesUtil.saveDataToSharedPreferences(context, ADID_KEY, adId)
                    }
                }
                // This is assigned even when both lookups found nothing, so AD_ID may end up null
                // or empty.
                MConstant.AD_ID = adId
                WCommonUtil.wLog("获取到的Google ADID:${MConstant.AD_ID}")
            } catch (e: Exception) {
                WCommonUtil.wLogE("获取google广告id异常：" + ExceptionUtils.stackTraceOf(e))
            }
        }
    }

    class AdvertisingConnection : ServiceConnection {
        private var retrieved: Boolean = false
        /**
         * With capacity one, the queue hands the binder from the main-thread callback to the
         * waiting reader.
         */
        private val queue = LinkedBlockingQueue<IBinder>(1)

        @Throws(InterruptedException::class)
        fun getBinder(): IBinder {
            // Single use: a second call throws IllegalStateException instead of waiting on a queue
            // that will stay empty.
            check(!retrieved)
            retrieved = true
            return queue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // An interrupt here is swallowed, which leaves getBinder still waiting.
                queue.put(service)
            } catch (e: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // No-op.
        }
    }

    internal class AdvertisingInterface(private val binder: IBinder) : IInterface {

        override fun asBinder(): IBinder {
            return binder
        }

        @Throws(RemoteException::class)
        fun getId(): String? {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val id: String?
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // Flags 0 make this a synchronous call; readException rethrows any exception the
                // service wrote into the reply before the id string is read.
                binder.transact(1, data, reply, 0)
                reply.readException()
                id = reply.readString()
            } finally {
                // Both parcels go back to the pool whether or not the call succeeded.
                reply.recycle()
                data.recycle()
            }
            return id
        }
    }

}
