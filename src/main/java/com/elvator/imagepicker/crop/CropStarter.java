/*
 * Starts the crop screen in one call: a CropBuilder on the source image is handed to the callback
 * to set its options, and the resulting intent is launched for a result.
 */
package com.elvator.imagepicker.crop;

import android.app.Activity;
import android.net.Uri;

import com.elvator.chat.sdk.CameraImagePicker;

/**
 * Opens CropImageActivity on an image with the options the callback sets; the crop comes back to
 * the activity's onActivityResult with request 203.
 */
public final class CropStarter {
    private CropStarter() {
    }

    public static void start(Activity activity, Uri source, CameraImagePicker.CropCallback callback) {
        CropUtils.CropBuilder builder = new CropUtils.CropBuilder(source);
        callback.configure(builder);
        activity.startActivityForResult(builder.getIntent(activity), 203);
    }
}
