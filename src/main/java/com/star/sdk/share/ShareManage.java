/*
 * A lazily created singleton that remembers one activity from init() and uses it for both the
 * panel and the system share. share() stores the listener in SystemShareUtils and shows the panel.
 * On a channel click it dismisses the panel and starts the share with that channel's package. The
 * result arrives later through onActivityResult, which the host activity must forward here.
 */
package com.star.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.star.sdk.share.listener.ShareResultListener;
import com.star.sdk.share.ui.StarShareDialog;
import com.star.sdk.share.utils.ShareConstant;
import com.star.sdk.share.utils.SystemShareUtils;

import java.util.List;

/**
 * The share entry: shows the share panel with the channels the game names and hands the chosen
 * channel's app the content through the system share; results reach the listener.
 */
public class ShareManage {
    private static ShareManage instance;
    private Activity activity;

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized ShareManage getInstance() {
        if (instance == null) {
            instance = new ShareManage();
        }
        return instance;
    }

    /**
     * Must run before share(), which builds the dialog from this activity; a later init replaces
     * it.
     */
    public ShareManage init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void share(List<String> channels, int shareType, String sharePath, String text, ShareResultListener listener) {
        // The listener is stored before the panel shows, so it is in place when the share returns.
        SystemShareUtils.setShareResultListener(listener);
        StarShareDialog dialog = new StarShareDialog(activity).builder();
        dialog.show(channels, channel -> {
            dialog.dismiss();
            SystemShareUtils.startSystemShare(activity, shareType, sharePath, text, packageOf(channel));
        });
    }

    private static String packageOf(String channel) {
        switch (channel) {
            case ShareConstant.SHARE_CHANNEL_FACEBOOK:
                return SystemShareUtils.PACKAGE_FB;
            case ShareConstant.SHARE_CHANNEL_VK:
                return SystemShareUtils.PACKAGE_VK;
            case ShareConstant.SHARE_CHANNEL_TWITTER:
                return SystemShareUtils.PACKAGE_TWITTER;
            case ShareConstant.SHARE_CHANNEL_TIKTOK:
                return SystemShareUtils.PACKAGE_TIKTOK;
            default:
                // An unknown channel gives null, which is passed on to startSystemShare as the
                // package.
                return null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SystemShareUtils.onActivityResult(requestCode, resultCode, data);
    }
}
