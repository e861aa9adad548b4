/*
 * Shares an image file through the system chooser by turning a file path into a Uri and sending it
 * with ACTION_SEND. startSystemShare stores the path in the static sharePath before it resolves
 * the Uri. systemShare clears it only after a Uri was obtained, so a share that stops early keeps
 * the path for onRequestPermissionsResult. That method retries the share once
 * write-external-storage permission has been granted.
 */
package com.star.union.starunion.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.star.union.network.utils.Logger;

import java.io.File;

public class SystemShareUtils {

    /**
     * Pending path shared by the three public and private entry points; it is null again once a
     * chooser has been started.
     */
    public static String sharePath;

    private static Uri getUri(Activity activity, File file) {
        Logger.d("获取待分享图片的uri。");
        Uri uri = null;
        if (file != null && file.exists()) {
            // From API 24 on (SDK_INT > 23) a FileProvider content Uri is built with the authority
            // packageName + ".imagePicker.provider", which has to match a provider the app
            // declares. Any failure is printed and leaves uri null. Older releases get a plain
            // file Uri.
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagePicker.provider", file);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                uri = Uri.fromFile(file);
            }
        } else {
            // A null or missing file shows a toast and returns null, which makes systemShare
            // return without sharing.
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
        }
        return uri;
    }

    /**
     * Re-runs the share only when the permission is now granted; if sharePath is null or empty,
     * startSystemShare returns at once.
     */
    public static void onRequestPermissionsResult(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startSystemShare(activity, sharePath);
        }
    }

    public static void startSystemShare(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        sharePath = path;
        systemShare(activity, getUri(activity, new File(path)));
    }

    private static void systemShare(Activity activity, Uri uri) {
        Logger.d("开始调起系统分享！");
        if (uri == null) {
            return;
        }
        sharePath = null;

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        shareIntent.setDataAndType(uri, activity.getContentResolver().getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //临时授权
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.setResult(Activity.RESULT_OK, shareIntent);
        activity.startActivity(Intent.createChooser(shareIntent, "Share"));
    }
}
