/*
 * Entry activity for the QR scan flow. On creation it hands itself to ThirdQr to open the scan
 * page. It forwards runtime permission results unchanged to PermissionUtils, so the permission
 * handling lives there rather than in this activity.
 */
package com.star.union.starunion.scanner.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.star.union.starunion.scanner.utils.PermissionUtils;
import com.star.union.starunion.third.ThirdQr;

/**
 * 申请申请权限的Activity
 */
public class ApplyPermissionActivity extends AppCompatActivity {

    /**
     * Puts no extras on the intent, because onCreate reads nothing from it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ApplyPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdQr.toScanCodePage(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw request code, permissions and grant results to the V1 handler after the
        // superclass has seen them.
        PermissionUtils.onRequestPermissionsResultV1(requestCode, permissions, grantResults);
    }

}
