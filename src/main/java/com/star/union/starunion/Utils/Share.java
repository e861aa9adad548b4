/*
 * Picks the share type by whether a picture is given and passes the content to SystemShareUtils;
 * the platform number is only logged.
 */
package com.star.union.starunion.Utils;

import android.app.Activity;
import android.text.TextUtils;

import com.star.sdk.share.utils.ShareConstant;
import com.star.union.network.utils.Logger;

/**
 * Shares the game's text, with its picture when one is given, through the system share sheet.
 */
public class Share {

    public static void shareText(Activity activity, int platform, String content, String picture) {
        Logger.d("share platform:" + platform);
        // TextUtils.isEmpty treats null and an empty picture alike, so either one sends a
        // text-only share.
        if (TextUtils.isEmpty(picture)) {
            com.star.sdk.share.utils.SystemShareUtils.startSystemShare(activity, ShareConstant.SHARE_TYPE_TEXT, null, content, null);
        } else {
            com.star.sdk.share.utils.SystemShareUtils.startSystemShare(activity, ShareConstant.SHARE_TYPE_IMG, picture, content, null);
        }
    }
}
