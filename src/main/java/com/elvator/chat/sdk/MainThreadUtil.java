/*
 * Queues runnables onto the main looper, either at once (zero delay) or after j milliseconds.
 */
package com.elvator.chat.sdk;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    public static void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public static void postDelayed(Runnable runnable, long j) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, j);
    }

}
