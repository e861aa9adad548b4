/*
 * Static helpers for device facts. Only getDeviceId keeps state, stored in SharedPreferences
 * through ElvaTorUtil. The others read Build fields, the current configuration, Settings.Secure or
 * the network interfaces on each call, so their results follow the device's current state, such as
 * a changed language.
 */
package com.star.union.network.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts the SDK sends with its requests: a stable per-install device id, model, maker,
 * language, Android id, a simulator guess and the Wi-Fi MAC.
 */
public class DeviceUtils {
    private static final String DEVICE_ID_KEY = "star_device_id";
    private static final String NO_MAC = "02:00:00:00:00:00";

    /** The id made on first use and kept in the SDK's preferences, so it lasts for the install. */
    public static synchronized String getDeviceId(Context context) {
        String id = ElvaTorUtil.getDataFromSharedPreferences(context, DEVICE_ID_KEY);
        if (TextUtils.isEmpty(id)) {
            // The random UUID makes the id differ on each creation, so once the stored value is
            // gone, the same device gets a new id.
            id = ElvaTorUtil.md5(getAndroidId(context) + UUID.randomUUID());
            ElvaTorUtil.saveDataToSharedPreferences(context, DEVICE_ID_KEY, id);
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManuf() {
        return Build.MANUFACTURER;
    }

    /** The language of the device's current locale, for example "en". */
    public static String getDeviceLanguage(Context context) {
        // getLocales() needs API 24 or later; index 0 is the user's first preferred locale.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null value becomes "", which still feeds getDeviceId's hash.
        return id == null ? "" : id;
    }

    public static boolean isSimulator(Context context) {
        // Lowercasing with Locale.ROOT keeps the match from depending on the device language; for
        // example, a fingerprint starting "Generic/" matches. A device that shows none of these
        // markers gives false.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT.toLowerCase(Locale.ROOT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    public static String getMac(Context context) {
        return getMac();
    }

    /** The hardware address of wlan0, or the placeholder Android gives apps when it is hidden. */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Skips every interface other than wlan0, and also one with no hardware address.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x prints each byte as two lowercase hex digits, treating it as unsigned,
                    // so the byte -1 prints ff.
                    sb.append(String.format("%02x:", b));
                }
                // Drops the colon after the last byte, so "aa:bb:cc:dd:ee:ff:" becomes
                // "aa:bb:cc:dd:ee:ff".
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            Logger.e("getMac: " + e.getMessage());
        }
        // Returned when no wlan0 address is visible or when listing the interfaces threw.
        return NO_MAC;
    }
}
