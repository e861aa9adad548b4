/*
 * Checks the camera permission in two steps that share the static pendingListener.
 * rqCameraPermission answers at once when the permission is already held; otherwise it saves the
 * listener and asks the system. onRequestPermissionsResultV1 later takes that listener back, only
 * once, and reports either all granted or the denied names.
 */
package com.star.union.starunion.scanner.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.star.union.network.plugin.interfaces.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the camera permission the scanner needs and tells the listener how it went; the
 * activity that asked forwards its permission result to onRequestPermissionsResultV1.
 */
public class PermissionUtils {
    /**
     * Only results carrying this code are handled, so the activity's other permission requests
     * must use other codes.
     */
    private static final int CAMERA_REQUEST_CODE = 10086;
    private static CheckRequestPermissionsListener pendingListener;

    public static void rqCameraPermission(Activity activity, CheckRequestPermissionsListener listener) {
        String[] permissions = {Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener.onAllPermissionOk(permissions);
            return;
        }
        pendingListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, CAMERA_REQUEST_CODE);
    }

    public static void onRequestPermissionsResultV1(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CAMERA_REQUEST_CODE || pendingListener == null) {
            return;
        }
        CheckRequestPermissionsListener listener = pendingListener;
        // Cleared before calling back, so a repeated or late result can't reach the same listener
        // twice.
        pendingListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as denied: permissions [CAMERA] with an empty grantResults,
            // as happens when the request is cancelled, ends in onPermissionDenied([CAMERA]).
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            listener.onAllPermissionOk(permissions);
        } else {
            // An empty permissions array also arrives here, and the listener is then handed that
            // empty array.
            listener.onPermissionDenied(denied.isEmpty() ? permissions : denied.toArray(new String[0]));
        }
    }
}
