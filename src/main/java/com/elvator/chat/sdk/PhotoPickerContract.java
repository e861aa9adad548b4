/*
 * Opens an image picker and returns the chosen image's Uri. createIntent picks the system photo
 * picker from API 33 and the document picker below it, both filtered to images. parseResult turns
 * the activity result into a Uri or null.
 */
package com.elvator.chat.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Opens the system photo picker (API 33+) or the document picker, for one image; the result is its
 * Uri, or null when nothing was chosen. Stands in for AndroidX's PickVisualMedia, whose AndroidX
 * versions need androidx core 1.8+ (more than this build's resource compiler takes).
 */
public class PhotoPickerContract extends ActivityResultContract<MediaRequest, Uri> {
    public enum MediaType { IMAGE_ONLY }

    /** The media types under the name the picture selection uses. */
    public static final class PickVisualMediaType {
        public static final MediaType ImageOnly = MediaType.IMAGE_ONLY;
    }

    public static final class PhotoPickerSupport {
        /** Whether the system photo picker is there (API 33 and up); the document picker serves below. */
        public static boolean isAvailable(Context context) {
            return Build.VERSION.SDK_INT >= 33;
        }
    }

    @Override
    public Intent createIntent(Context context, MediaRequest input) {
        String action = Build.VERSION.SDK_INT >= 33 ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT;
        return new Intent(action).setType("image/*");
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        // A cancelled pick or a missing result intent gives null; only the single Uri in getData
        // is read.
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }
}
