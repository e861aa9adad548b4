/*
 * Starts an in-app QR scan. openScanCode stores the caller's app, game, account, nickname and role
 * values in static fields and opens ApplyPermissionActivity. toScanCodePage asks for camera
 * permission and then either opens QRScannerActivity or explains the denial. The static fields are
 * shared across the process, so each openScanCode call overwrites the previous values.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.star.union.network.plugin.interfaces.CheckRequestPermissionsListener;
import com.star.union.starunion.R;
import com.star.union.starunion.scanner.app.ApplyPermissionActivity;
import com.star.union.starunion.scanner.app.QRScannerActivity;
import com.star.union.starunion.scanner.utils.PermissionUtils;

/**
 * description：扫码
 **/
public class ThirdQr {
    public static int appId;
    public static int gameId;
    public static String gameAccountId;
    public static String nickName;
    public static String roleId;

    public static void openScanCode(Activity context, int appId, int gameId, String gameAccountId, String nickName, String roleId) {
        ThirdQr.appId = appId;
        ThirdQr.gameId = gameId;
        ThirdQr.gameAccountId = gameAccountId;
        ThirdQr.nickName = nickName;
        ThirdQr.roleId = roleId;

        ApplyPermissionActivity.start(context);
    }


    public static void toScanCodePage(Activity context) {

        PermissionUtils.rqCameraPermission(context, new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(String[] fullPermissions) {
                // The calling page is finished before the scanner starts, so it is not left on the
                // back stack beneath the scanner.
                context.finish();
                QRScannerActivity.start(context);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                // Below API 23 there are no runtime permissions to reason about, so the flag stays
                // false and the page simply closes.
                boolean isAllRefuse = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only the first denied permission is checked; no rationale after a denial
                    // means the user chose not to be asked again, leaving the settings screen as
                    // the only way to grant it.
                    isAllRefuse = !context.shouldShowRequestPermissionRationale(deniedPermissions[0]);
                }
                if (isAllRefuse) {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.star_lackOfAuthority))
                            .setMessage(context.getString(R.string.star_scanningMustUseCameraPermissions))
                            .setPositiveButton(context.getString(R.string.star_goToSettings), (dialogInterface, i) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens this app's details page in system settings through a
                                // package: URI.
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                context.startActivity(intent);
                            }).setNegativeButton(context.getString(R.string.star_cancel), null)
                            .setCancelable(true)
                            .create();

                    // Dismissal by either button or the back key finishes the page, while touches
                    // outside the dialog are ignored.
                    dialog.setOnDismissListener(dialogInterface -> context.finish());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                } else {
                    context.finish();
                }
            }
        });

    }
}
