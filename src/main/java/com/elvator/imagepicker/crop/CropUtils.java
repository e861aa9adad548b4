/*
 * Gathers what a caller needs around the crop screen: permission checks, the system image picker,
 * the intent carrying the source uri and a CropOptions, and reading back the parcelled CropResult.
 * The usual order is startPickImage, then getPickedImageUri in onActivityResult, then
 * needsReadStoragePermission on that uri, then CropBuilder.getIntent. The three extra keys are
 * what tie the intent and the result to the crop screen.
 */
package com.elvator.imagepicker.crop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Intents, extras and permission checks of the crop screen (CropImageActivity). Request codes:
 * 200 image pick, 201 read permission, 2011 camera permission, 203 crop; result 204 is a crop error.
 */
public final class CropUtils {
    public static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropUtils() {
    }

    /** The crop result CropImageActivity put in its result intent, or null. */
    public static CropResult getResult(Intent data) {
        // getParcelableExtra rebuilds the value through CropResult.CREATOR; a missing extra also
        // gives null.
        return data != null ? data.getParcelableExtra(EXTRA_RESULT) : null;
    }

    /** The picked image's uri from a request 200 result. */
    public static Uri getPickedImageUri(Context context, Intent data) {
        // A null data intent gives null rather than throwing.
        return data != null ? data.getData() : null;
    }

    /** True when the uri cannot be read without READ_EXTERNAL_STORAGE and that is not granted yet. */
    public static boolean needsReadStoragePermission(Context context, Uri uri) {
        // Below Android 6 permissions are granted at install, and a null uri has nothing to read,
        // so both answer false without touching the resolver.
        if (uri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Instead of guessing from the uri's scheme, the check opens the stream: a readable uri
        // needs no permission, while a null stream or any exception, such as a SecurityException,
        // counts as needing it; the stream is closed by try-with-resources either way.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null;
        } catch (Exception e) {
            return true;
        }
    }

    /** True when the manifest asks for CAMERA and it is not granted yet. */
    public static boolean needsCameraPermission(Context context) {
        // A missing CAMERA grant only counts when the manifest declares it, so an app that never
        // declares CAMERA is never asked for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            // GET_PERMISSIONS fills requestedPermissions, which stays null when the manifest
            // requests none, hence the null check.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be looked up, no request is made.
            return false;
        }
    }

    /** Lets the user pick an image; the answer comes to onActivityResult with request 200. */
    public static void startPickImage(Activity activity) {
        // CATEGORY_OPENABLE restricts the choices to uris that can be opened as a stream, which is
        // what needsReadStoragePermission later does.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // A null chooser title leaves the system's default title.
        activity.startActivityForResult(Intent.createChooser(pick, null), 200);
    }

    /** Builds the intent that opens CropImageActivity on a source image. */
    public static class CropBuilder {
        private final Uri source;
        /**
         * Each builder owns a fresh CropOptions with its defaults; the setters change it in place
         * and return the builder so calls can be chained.
         */
        private final CropOptions options = new CropOptions();

        public CropBuilder(Uri source) {
            this.source = source;
        }

        /** Freeform lets the crop window take any shape; otherwise it keeps the aspect ratio. */
        public CropBuilder setFreeform(boolean freeform) {
            // setAspectRatio also sets fixAspectRatio, so whichever of the two is called last
            // wins: setAspectRatio(4, 3) followed by setFreeform(true) keeps 4:3 stored but no
            // longer fixed.
            options.fixAspectRatio = !freeform;
            return this;
        }

        public CropBuilder setCropShape(CropImageView.CropShape shape) {
            options.cropShape = shape;
            return this;
        }

        /** The saved image is scaled to exactly width x height. */
        public CropBuilder setOutputSize(int width, int height) {
            options.outputRequestWidth = width;
            options.outputRequestHeight = height;
            // Mode and both sizes change together, so this builder never leaves a size set while
            // the mode is still NONE.
            options.outputSizeMode = CropImageView.RequestSizeOptions.RESIZE_EXACT;
            return this;
        }

        public CropBuilder setAspectRatio(int x, int y) {
            options.aspectRatioX = x;
            options.aspectRatioY = y;
            options.fixAspectRatio = true;
            return this;
        }

        public Intent getIntent(Context context) {
            // The same options object goes into the intent, so the builder should not be changed
            // once the intent has been started.
            return new Intent(context, CropImageActivity.class).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_OPTIONS, options);
        }
    }

    /** The crop result carried back to the caller in CROP_IMAGE_EXTRA_RESULT. */
    public static class CropResult extends CropImageView.CropResult implements Parcelable {
        /**
         * The image the crop was made from, kept beside the superclass's output uri so the caller
         * can match a result to its source.
         */
        private final Uri originalUri;

        public CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation, int sampleSize) {
            super(uri, error, cropPoints, cropRect, rotation, sampleSize);
            this.originalUri = originalUri;
        }

        protected CropResult(Parcel in) {
            // Reads in the order writeToParcel writes: original uri, output uri, error, crop
            // points, crop rect, rotation, sample size.
            this(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable(), in.createFloatArray(), in.readParcelable(Rect.class.getClassLoader()),
                    in.readInt(), in.readInt());
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
            // The error travels by Java serialization and comes back as a new exception object.
            dest.writeSerializable(error);
            // A null array is written as length -1, and createFloatArray reads that back as null.
            dest.writeFloatArray(cropPoints);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(rotation);
            dest.writeInt(sampleSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
            @Override
            public CropResult createFromParcel(Parcel in) {
                return new CropResult(in);
            }

            @Override
            public CropResult[] newArray(int size) {
                return new CropResult[size];
            }
        };
    }
}
