/*
 * Three callbacks end a head image pick: onResult with the image, onRefuse for a refused
 * permission, onCancel with a message.
 */
package com.elvator.chat.sdk;

import android.net.Uri;

/**
 * Receives the outcome of a head image pick started by SampleHeadActivity.start().
 */
public interface ImageResultListener {
    /** The picked image as Base64 (null if it could not be read) and its Uri. */
    void onResult(String base64, Uri uri);

    /** A permission was refused; code is the request code that asked for it. */
    void onRefuse(int code, String msg);

    void onCancel(String msg);
}
