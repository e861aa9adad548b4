/*
 * Callback interface with three outcomes: an image as Base64 with its Uri, a refused permission
 * with its code, or a cancel message.
 */
package com.elvator.chat.sdk;

import android.net.Uri;

/**
 * Callback of CameraImagePicker: the cropped image as Base64 and its Uri, a refused permission, or a
 * cancelled pick.
 */
public interface PickResultListener {
    void onResult(String base64, Uri uri);

    void onRefuse(int code, String msg);

    void onCancel(String msg);
}
