/*
 * Sets the status bar colour of an activity's window, turning on FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
 * first so the window paints the bar's background itself.
 */
package com.star.union.starunion.Utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar of an SDK screen.
 */
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
