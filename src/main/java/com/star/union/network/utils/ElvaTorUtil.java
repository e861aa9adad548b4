/*
 * Wraps Android calls the SDK makes over and over: a private preferences file named by PREFS,
 * reads of the application's manifest meta-data, class lookups through Logger, the MAC address
 * through DeviceUtils, an MD5 hex digest and random alphanumeric strings. Every method is static,
 * and no state is shared except the one SecureRandom. Every read catches its failure and returns
 * an empty or false default, so a caller can't tell an absent value from a failed read.
 */
package com.star.union.network.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The SDK's small helpers: its preferences, the application's meta-data, class presence checks,
 * MD5 and random strings.
 */
public class ElvaTorUtil {
    private static final String PREFS = "elvator_sdk";
    private static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One generator serves every call to random().
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String getDataFromSharedPreferences(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveDataToSharedPreferences(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeToSharedPreferences(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Whether a class of an optional library is on the class path. */
    public static boolean isPresent(String className) {
        return Logger.isPresent(className);
    }

    private static Bundle metaData(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // A manifest with no meta-data leaves metaData null, and the empty Bundle lets callers
        // fall back to their defaults instead.
        return info.metaData == null ? new Bundle() : info.metaData;
    }

    /** The application meta-data value under key as text, or "" when it is absent. */
    public static String readMetaDataFromApplication(Context context, String key) {
        try {
            Object value = metaData(context).get(key);
            // Non-text values come back as text too, e.g. an integer meta-data value 7 gives "7".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            Logger.e("readMetaData " + key + ": " + e.getMessage());
            return "";
        }
    }

    public static boolean readMetaDataBooleanFromApplication(Context context, String key) {
        try {
            // getBoolean gives false for a missing key and also for a value stored under another
            // type, such as the string "true".
            return metaData(context).getBoolean(key, false);
        } catch (Exception e) {
            Logger.e("readMetaData " + key + ": " + e.getMessage());
            return false;
        }
    }

    public static String getMac(Context context) {
        return DeviceUtils.getMac(context);
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so %02x always prints two digits,
                // e.g. byte -1 gives "ff"; the 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text also ends here, because getBytes throws inside the try.
            return "";
        }
    }

    /** A random alphanumeric string of the given length. */
    public static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 symbols. Length 0 gives an empty
            // string, and a negative length throws from the StringBuilder constructor.
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }
}
