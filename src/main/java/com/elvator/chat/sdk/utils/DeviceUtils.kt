package com.elvator.chat.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID

/** Device facts for the device info the chat reports. */
object DeviceUtils {
    private const val SP_NAME = "star_chat_device"
    private const val KEY_DEVICE_ID = "device_id"

    /** A stable id for this install: the Android id, else a random id kept in the preferences. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sp.getString(KEY_DEVICE_ID, null)?.let { return it }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (!androidId.isNullOrEmpty() && androidId != "9774d56d682e549c") androidId
        else UUID.randomUUID().toString().replace("-", "")
        sp.edit().putString(KEY_DEVICE_ID, id).apply()
        return id
    }

    /** The device language as a BCP 47 tag, e.g. "en-US". */
    @JvmStatic
    fun getDeviceLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        val locale = if (locales.isEmpty) Locale.getDefault() else locales[0]
        return locale.toLanguageTag()
    }

    /** The hardware address of wlan0, or "" when the system does not give it. */
    @JvmStatic
    fun getMac(context: Context): String {
        return try {
            val nif = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) }
            nif?.hardwareAddress?.joinToString(":") { String.format("%02X", it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
