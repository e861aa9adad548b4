/*
 * Static bridge methods called from the Unity side. They open a Facebook page, check notification
 * state and open its settings, and set Crashlytics user ids, logs, keys and non-fatal reports.
 * They also check runtime permissions, run the Play in-app review flow, log Facebook purchase
 * events and provide small file helpers. Several calls get their context from
 * UnityPlayer.currentActivity, so they need a running Unity activity. setCrashUserId stores
 * mUserId, and reportException applies it again before recording. Review results come back
 * asynchronously through the IHelperCallback passed in.
 */
package com.elvator.gamesdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.star.union.network.utils.Logger;
import com.facebook.appevents.AppEventsLogger;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHelper {
    static Activity activityS;
    /**
     * Crash user id from setCrashUserId, with null stored as the empty string.
     */
    private static String mUserId;

    public static void SetActivity(Activity activity) {
        activityS = activity;
    }

    public static void OpenFB(String facebookAppUrl, String facebookUrl) {
        // An application context is not an activity, so the FLAG_ACTIVITY_NEW_TASK set below is
        // needed for startActivity.
        Context theContext = UnityPlayer.currentActivity.getApplicationContext();
        Intent facebookIntent = new Intent();
        facebookIntent.setAction(Intent.ACTION_VIEW);
        String facebookUrl_ = getFacebookPageURL(theContext, facebookAppUrl, facebookUrl);
        facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        facebookIntent.setData(Uri.parse(facebookUrl_));
        theContext.startActivity(facebookIntent);
    }

    private static String getFacebookPageURL(Context context, String facebookAppUrl, String facebookUrl) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + facebookUrl;
            } else {
                return facebookAppUrl;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookUrl;
        }
    }

    public static boolean isNotificationEnabled() {
        boolean isNotificationOpened = false;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        try {
            // Any exception from the check reports notifications as disabled.
            isNotificationOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotificationOpened;
    }

    public static void gotoPushSetting(Activity context) {
        Intent intent = new Intent();
        // Both branches open the same app notification settings screen and differ only in their
        // extras: the standard package extra from API 26, and "app_package" plus "app_uid" before
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNonEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static void setCrashUserId(String userId){
        if (userId == null){
            userId = "";
        }
        // Stored so that reportException can set the same user id again before recording.
        GameHelper.mUserId = userId;
        FirebaseCrashlytics.getInstance().setUserId(userId);
        Logger.i("Firebase userID is: " + userId);
    }

    public static void logCrashInfo(String tag, String log) {
        // Worked example: tag "net" and log "timeout" produce the Crashlytics log line "tag=net,
        // log=timeout".
        StringBuffer logBuf = new StringBuffer("tag=");
        logBuf.append(tag);
        logBuf.append(", log=");
        logBuf.append(log);
        Logger.i("Firebase logInfo:  " + logBuf.toString());
        FirebaseCrashlytics.getInstance().log(logBuf.toString());
    }

    public static void setCustomKey(String key, String value) {
        // Null or empty keys are only logged and are not sent to Crashlytics.
        if (GameHelper.isNonEmpty(key)) {
            Logger.i("Firebase crash setVule (" + key + ", " + value + ")");
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } else {
            Logger.i("Firebase crash setVule failed, key is null");
        }
    }

    /**
     * Records a non-fatal Crashlytics exception whose message combines name, message and the extra
     * info as JSON, with reason as the message of its cause.
     */
    public static void reportException(String name, String message, String reason, HashMap<String, String> exceptionInfo) {

        Logger.i("not support reportException");

        Bundle bundle = new Bundle();
        if (exceptionInfo != null) {
            Set<Map.Entry<String, String>> entries = exceptionInfo.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            for (Map.Entry<String, String> e : exceptionInfo.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
        }
        String extraInfoJson = GameHelper.bundleToJson(bundle);
        Logger.i("Firebase reportException extraInfoJson: " + extraInfoJson);

        // Worked example: name "IO", message "read" and map {k=v} give "exceptionName:IO
        // exceptionMsg:read extraInfo:{"k":"v"}".
        String exceptionContent = "exceptionName:" + name + " exceptionMsg:" + message + " extraInfo:" + extraInfoJson;
        Logger.i("Firebase reportException exceptionContent: " + exceptionContent);
        Throwable errorInfo = new Throwable(reason);
        Exception e = new Exception(exceptionContent, errorInfo);

        // Only a non-empty stored id is applied again.
        if (mUserId != null && !mUserId.isEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId(mUserId);
        }
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * A null or empty bundle gives "{}". Values JSONObject rejects are logged and skipped, and
     * null values leave no key because put with null removes the mapping.
     */
    public static String bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    Logger.w(e.getMessage());
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * Returns true when the album permission is missing. It checks READ_MEDIA_IMAGES from API 33
     * and READ_EXTERNAL_STORAGE from API 23, and returns false below 23, where permissions are
     * granted at install time.
     */
    public static boolean CheckAlbumPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return lacksPermission(Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= 23) {
            return lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            return false;
        }
    }

    public static boolean lacksPermission(String permission) {

        // Only PERMISSION_DENIED counts, so true means the permission is missing.
        if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity.getApplicationContext(), permission) ==
                PackageManager.PERMISSION_DENIED) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean lacksPermission(Activity context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like CheckAlbumPermission, this returns true when the camera permission is missing.
     */
    public static boolean checkCameraPermission(){
        return lacksPermission( android.Manifest.permission.CAMERA);
    }

    public static IHelperCallback iHelperCallback;

    /**
     * Works in two asynchronous steps: requestReviewFlow obtains a ReviewInfo, then
     * launchReviewFlow shows the dialog with it. caller is notified once, when the launch task
     * completes. If the first request fails, only a log line is written and caller is never
     * called.
     */
    private static void LaunchReview(Activity activity,  IHelperCallback caller) {
        Log.i("Review", "启动应用内评价弹窗 开始");
        ReviewManager manager = ReviewManagerFactory.create(activity.getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Log.i("Review", "启动应用内评价弹窗manger成功， 开始Flow");
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // On success, getResult is null, so the callback gets "null". On failure,
                    // the callback gets the task's exception text.
                    Object result = task1.isSuccessful() ? task1.getResult() : task1.getException();
                    caller.OnAppReviewResult(String.valueOf(result));
                    Logger.i("AppReview rateApp: Completed: " + result);
                });

                flow.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i("Review", "启动应用内评价弹窗失败 " + e.toString());

                    }
                });
                flow.addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.i("Review", "启动应用内评价弹窗成功 ");
                    }
                });
            } else {
                Logger.i("AppReview rateApp: task is not successful");
            }
        });
    }

    public static void LogPurchase(String price, String code){
        AppEventsLogger analyticsLogger = AppEventsLogger.newLogger(UnityPlayer.currentActivity.getApplicationContext());
        // price must parse as a number and code must be an ISO 4217 currency code, or parseDouble
        // or Currency.getInstance throws; "4.99" with "USD" logs 4.99 US dollars.
        analyticsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(price)), Currency.getInstance(code));
    }

    public static void OpenAppReview(Activity activity, IHelperCallback iHelperCallback) {

        LaunchReview(activity, iHelperCallback);
    }

    public static void OpenReview(IHelperCallback iHelperCallback)
    {
        Activity activity =  (Activity)UnityPlayer.currentActivity;
        LaunchReview(activity, iHelperCallback);
    }

    /**
     * Unlike the others, this is an instance method. It returns the text between the last "/" and
     * the last ".", so "/x/photo.jpg" gives "photo". A path with no slash, no dot, or its last dot
     * before its last slash gives null.
     */
    public String getFileName(String filePath) {
        int startLoc; // 开始截取文件名的位置
        int endLoc; // 截取文件名结束的位置
        String fileName; // 获取到的文件名
        // 首先确定文件路径是否正确
        if (((startLoc = filePath.lastIndexOf("/")) != -1) && ((endLoc = filePath.lastIndexOf(".")) != -1)
                && endLoc > startLoc) {
            fileName = filePath.substring(startLoc + 1, endLoc);
            return fileName;
        } else {
            return null;
        }
    }

    public static boolean deleteFile(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        // 路径为文件且不为空，则进行删除
        if (file.isFile() && file.exists()) {
            flag =  file.delete();
        }

        return flag;
    }


}
