/*
 * Turns a colour resource id into its colour value for the activity and passes that value on to
 * StatusBarCompat.compat.
 */
package com.star.union.starunion.scanner.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.star.union.starunion.Utils.StatusBarCompat;

/** Colours a scanner screen's status bar with a colour resource. */
public class ImmersionBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        StatusBarCompat.compat(activity, ContextCompat.getColor(activity, colorRes));
    }
}
