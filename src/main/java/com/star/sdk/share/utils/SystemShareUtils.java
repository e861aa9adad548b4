/*
 * Shares a file or text through the Android chooser, optionally aimed at one installed app, and
 * reports outcomes to a single static listener. startSystemShare checks the input and stores the
 * path and type in static fields. For an image or video it turns the path into a Uri through
 * getUri; for a link it folds the link into the text. systemShare then builds an ACTION_SEND
 * intent and launches the chooser for a result. The host activity must forward its
 * onActivityResult here so that the listener receives the chooser's result code. Because the type
 * and the listener are static, the most recent call's values are the ones that apply.
 */
package com.star.sdk.share.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.star.sdk.picselection.tools.WCommonUtil;
import com.star.sdk.share.listener.ShareResultListener;

import java.io.File;

/**
 * 用系统分享
 */
public class SystemShareUtils {
    /**
     * Holds the last requested path until systemShare clears it just before launching.
     */
    public static String sharePath;
    /**
     * systemShare reads this to pick the MIME type, so startSystemShare must set it first.
     */
    private static int shareType;

    public static final String PACKAGE_FB = "com.facebook.katana";
    public static final String PACKAGE_VK = "com.vkontakte.android";
    public static final String PACKAGE_TWITTER = "com.twitter.android";
    public static final String PACKAGE_TIKTOK = "com.zhiliaoapp.musically";// TikTok


    /**
     * Only one listener is held. Setting another replaces it, and setting null turns off all
     * reports.
     */
    private static ShareResultListener shareResultListener;

    public static void setShareResultListener(ShareResultListener listener){
        shareResultListener = listener;
    }

    /**
     * onActivityResult matches this code to recognise the chooser's result.
     */
    private static int SYSTEM_SHARE_REQUEST_CODE = 2563;

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == SYSTEM_SHARE_REQUEST_CODE){
            if(shareResultListener != null){
                // Passes the raw result code with a null message. The error paths in this class
                // use the negative codes -1 to -4 instead.
                shareResultListener.result(resultCode,null);
            }
        }
    }

    /**
     * 组装 url
     */
    private static Uri getUri(Activity activity, File file) {
        // A null or missing file yields null, which the caller reports as code -2.
        if (null != file && file.exists()) {
            Uri uri;
            // Android 7.0以上要通过FileProvider将File转化为Uri
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    // The authority is the app's package name plus ".fileprovider", so a provider
                    // must be declared with that authority. Otherwise the call throws and null is
                    // returned.
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                uri = Uri.fromFile(file);
            }
            return uri;
        }
        return null;
    }


    /**
     * 启动系统分享
     *
     * @param path 分享的图片的路径
     */
    public static void startSystemShare(Activity activity, String path) {
        // Shortcut for an image only, with no text and no target package.
        startSystemShare(activity, ShareConstant.SHARE_TYPE_IMG, path, null, null);
    }


    private static void systemShare(Activity activity, Uri uri) {
        systemShare(activity, uri, null, null);
    }


    /**
     * 启动系统分享
     *
     * @param activity       唤起系统分享的activity
     * @param text           分享的文本
     * @param shareType      ShareConstant.SHARE_TYPE_IMG 等
     * @param sharePath  分享的文件的路径
     * @param specifyPackage 指定平台的包名 如 PACKAGE_FB  PACKAGE_VK  PACKAGE_TWITTER  等
     */
    public static void startSystemShare(Activity activity, int shareType, String sharePath, String text, String specifyPackage) {
        // Rejects the call only when both the path and the text are empty; either one alone is
        // enough.
        if (TextUtils.isEmpty(sharePath) && TextUtils.isEmpty(text)) {
            if(shareResultListener != null){
                shareResultListener.result(-1,"分享的内容不能为空");
            }
            return;
        }
        // The install check runs only when a package is named. An empty package lets any app
        // appear in the chooser.
        if (!TextUtils.isEmpty(specifyPackage) && !WCommonUtil.isAppInstalled(activity, specifyPackage)) {
            if(shareResultListener != null){
                shareResultListener.result(-4,"未安装指定APP");
            }
            return;
        }

        SystemShareUtils.sharePath = sharePath;
        SystemShareUtils.shareType = shareType;
        if (shareType == ShareConstant.SHARE_TYPE_IMG || shareType == ShareConstant.SHARE_TYPE_VIDEO) {

            File file = null;
            Uri uri;

            // A null path leaves file null, so getUri returns null and the -2 report follows.
            if (sharePath != null) {
                file = new File(sharePath);
            }
            uri = getUri(activity, file);
            if (null != uri) {
                systemShare(activity, uri, text, specifyPackage);
            } else {
                if(shareResultListener != null){
                    shareResultListener.result(-2,"分享的文件不存在");
                }
            }
        } else {
            // 包括链接分享(图文) 均用此方式
            if (shareType == ShareConstant.SHARE_TYPE_LINK) {
                // For example, text "Play" and path "p" give "Play    p" with four spaces between
                // them, and empty text gives just the path.
                text = TextUtils.isEmpty(text) ? sharePath : text + "    " + sharePath;
            }
            // Text and any type other than image or video arrive here with no Uri.
            systemShare(activity, null, text, specifyPackage);
        }
    }

    private static void systemShare(Activity activity, Uri uri, String text, String specifyPackage) {
        LogUtils.log("开始调起系统分享！shareType:" + shareType);
        // When both the Uri and the text are null there is nothing to send, and the method returns
        // without a listener report.
        if (uri == null && text == null)
            return;
        // 重置分享路径
        sharePath = null;
        Intent intent;
        try {
            intent = new Intent();
            if (!TextUtils.isEmpty(specifyPackage)) {
                // Twitter is sent to one explicit composer activity. Any other package only limits
                // which apps can resolve the intent.
                if (specifyPackage.equals(PACKAGE_TWITTER)) {
                    intent.setClassName(PACKAGE_TWITTER, "com.twitter.composer.ComposerActivity");
                } else {
                    intent.setPackage(specifyPackage);
                }
            }

            intent.setAction(Intent.ACTION_SEND);
            if (shareType == ShareConstant.SHARE_TYPE_IMG) {
                intent.setType("image/*");
                // setDataAndType replaces the type set just above with the resolver's MIME type
                // for the Uri.
                intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else if (shareType == ShareConstant.SHARE_TYPE_VIDEO) {
                intent.setType("video/*");
                intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else if (shareType == ShareConstant.SHARE_TYPE_TEXT || shareType == ShareConstant.SHARE_TYPE_LINK) {
                intent.setType("text/plain");
            } else {
                intent.setType("*/*");
            }

            // EXTRA_TEXT is set for every type, so an image or video can carry a caption.
            intent.putExtra(Intent.EXTRA_TEXT, text);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These grants let the receiving app read the content Uri served by the FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            activity.setResult(Activity.RESULT_OK, intent);
            // The fixed request code links the later result back to onActivityResult in this
            // class.
            activity.startActivityForResult(Intent.createChooser(intent, "Share"), SYSTEM_SHARE_REQUEST_CODE);


        } catch (Exception e) {
            // Any exception while building or launching the intent is reported as -3 with its
            // message.
            if(shareResultListener != null){
                shareResultListener.result(-3,"分享异常："+e.getMessage());
            }
        }
    }

}
