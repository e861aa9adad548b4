/*
 * Static logging wrapper that writes messages to android.util.Log under one fixed tag, only while
 * the public DEBUG flag is true. The flag starts true and setDebug or direct assignment changes
 * it.
 */
package com.star.union.network.utils;

import android.util.Log;

public class Logger {
    private static final String tag = "ElvaTorSDK";
    public static boolean DEBUG = true;

    public static void d(String content) {

        if (DEBUG) {
            Log.d(tag, content);
        }

    }

    public static void e(String content) {
        if (DEBUG) {
            Log.e(tag, content);
        }
    }

    public static void i(String content) {
        if (DEBUG) {
            Log.i(tag, content);
        }
    }

    public static void w(String content) {
        if (DEBUG) {
            Log.w(tag, content);
        }
    }

    /**
     * Returns whether the current thread's context class loader can load the named class, without
     * creating an instance.
     */
    public static boolean isPresent(String className) {
        try {
            Thread.currentThread().getContextClassLoader().loadClass(className);
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }
}
