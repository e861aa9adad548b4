/*
 * Shows a dialog anchored to the bottom of the screen that offers share channels as icons and
 * reports which one the user taps. The constructor only stores the activity and the display.
 * builder() must run next: it inflates the layout, creates the Dialog and wires the click
 * handlers, and setCancelable and show depend on the fields it sets. show(names, callback) hides
 * every icon, makes visible only the icons whose channel names appear in the list, and then shows
 * the dialog if the activity is not finishing. A tap passes a channel constant to the stored
 * callback, and the close icon dismisses the dialog.
 */
package com.star.sdk.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.star.sdk.share.listener.ShareClickCallback;
import com.star.sdk.share.utils.LogUtils;
import com.star.sdk.share.utils.ShareConstant;
import com.star.union.starunion.R;

import java.util.List;

public class StarShareDialog {
    private Activity activity;
    private Dialog dialog;
    private Display display;
    private ShareClickCallback callback;
    private ImageView imgFB, imgVK, imgTT, imgTW;
    private View view;

    public StarShareDialog(Activity activity) {
        this.activity = activity;
        WindowManager wm =
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }


    /**
     * Resets all icons so that none stay visible from an earlier show call.
     */
    private void imgGone() {
        imgFB.setVisibility(View.GONE);
        imgVK.setVisibility(View.GONE);
        imgTW.setVisibility(View.GONE);
        imgTT.setVisibility(View.GONE);
    }

    /**
     * Unknown names, including instagram, match no case and leave the icons hidden. A null entry
     * throws NullPointerException from the string switch.
     */
    private void imgVisibility(String channel) {
        switch (channel) {
            case ShareConstant.SHARE_CHANNEL_FACEBOOK:
                imgFB.setVisibility(View.VISIBLE);
                break;
            case ShareConstant.SHARE_CHANNEL_TIKTOK:
                imgTT.setVisibility(View.VISIBLE);
                break;
            case ShareConstant.SHARE_CHANNEL_TWITTER:
                imgTW.setVisibility(View.VISIBLE);
                break;
            case ShareConstant.SHARE_CHANNEL_VK:
                imgVK.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initView() {
        imgFB = view.findViewById(R.id.img_facebook);
        imgVK = view.findViewById(R.id.img_vk);
        imgTT = view.findViewById(R.id.img_tiktok);
        imgTW = view.findViewById(R.id.img_twitter);
        // The callback field is read when the tap happens, so the callback from the latest show
        // call receives it.
        imgFB.setOnClickListener(view -> {
            callback.callback(ShareConstant.SHARE_CHANNEL_FACEBOOK);
        });
        imgVK.setOnClickListener(view -> {
            callback.callback(ShareConstant.SHARE_CHANNEL_VK);
        });
        imgTT.setOnClickListener(view -> {
            callback.callback(ShareConstant.SHARE_CHANNEL_TIKTOK);
        });
        imgTW.setOnClickListener(view -> {
            callback.callback(ShareConstant.SHARE_CHANNEL_TWITTER);
        });
        view.findViewById(R.id.img_close).setOnClickListener(view -> {
            dismiss();
        });
    }


    public StarShareDialog builder() {
        // The layout is inflated with no parent, so its root layout params are not applied. Its
        // width is set explicitly below.
        view =
                LayoutInflater.from(activity).inflate(
                        R.layout.dialog_share, null);

        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        // A new LayoutParams replaces all of the window's attributes, which anchors the window to
        // the bottom edge.
        mLayoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(mLayoutParams);
        dialog.setContentView(view);


        int mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        LogUtils.log("屏幕宽度：" + mScreenWidth);
        // Sets the content to the full screen width in pixels, for example 1080 on a screen 1080
        // pixels wide, and lets the height follow the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        initView();
        return this;
    }

    /**
     * The null check lets dismiss be called before builder without throwing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public StarShareDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }


    /**
     * Duplicate names do no harm, since each one sets the same icon visible again. An empty list
     * still shows the dialog, with no icons.
     */
    public void show(List<String> names, ShareClickCallback callback) {
        this.callback = callback;
        imgGone();
        int size = names.size();
        for (int i = 0; i < size; i++) {
            imgVisibility(names.get(i));
        }
        show();
    }

    private void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
