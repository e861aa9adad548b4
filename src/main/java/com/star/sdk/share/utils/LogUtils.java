/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.star.sdk.share.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String string) {
        Log.d("STAR_LOG_D" , string);
    }
}
