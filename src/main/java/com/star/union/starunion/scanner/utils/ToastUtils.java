/*
 * Shows a message as a short toast tied to the activity.
 */
package com.star.union.starunion.scanner.utils;

import android.app.Activity;
import android.widget.Toast;

/** Short toasts for the scanner screens. */
public class ToastUtils {

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
