/*
 * Holds the settings of one crop and flattens them into a Parcel so they can travel as an Intent
 * extra: CropUtils.CropBuilder fills an instance and the receiving side rebuilds it through
 * CREATOR. A Parcel carries no field names, so the Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. A new field has to be added at the same place in
 * both methods, or every later field is read from the wrong bytes.
 */
package com.elvator.imagepicker.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one crop, sent to CropImageActivity as CROP_IMAGE_EXTRA_OPTIONS.
 */
public class CropOptions implements Parcelable {
    /**
     * Travels as its ordinal, so both sides of the parcel must share the same order of CropShape
     * constants.
     */
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1, aspectRatioY = 1;
    /** Crop window to start with, in source pixels; null for a centred one. */
    public Rect initialCropWindowRect;
    /** Rotation to start with; below 0 keeps the image's own. */
    public int initialRotation = -1;
    /** Rotation step of the rotate button. */
    public int rotationDegrees = 90;
    public boolean noOutputImage;
    /** Uri.EMPTY: a temp file in the cache dir. */
    public Uri outputUri = Uri.EMPTY;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputCompressQuality = 90;
    /**
     * Both stay 0 with mode NONE unless CropBuilder.setOutputSize sets them together with
     * RESIZE_EXACT.
     */
    public int outputRequestWidth, outputRequestHeight;
    public CropImageView.RequestSizeOptions outputSizeMode = CropImageView.RequestSizeOptions.NONE;

    public CropOptions() {
    }

    protected CropOptions(Parcel in) {
        // The ordinal indexes values(), so a number outside the enum throws
        // ArrayIndexOutOfBoundsException.
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        fixAspectRatio = in.readByte() != 0;
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        // writeParcelable of null reads back as null, so an unset start window survives the round
        // trip.
        initialCropWindowRect = in.readParcelable(Rect.class.getClassLoader());
        initialRotation = in.readInt();
        rotationDegrees = in.readInt();
        noOutputImage = in.readByte() != 0;
        outputUri = in.readParcelable(Uri.class.getClassLoader());
        // The format travels by name, so valueOf throws IllegalArgumentException for a name the
        // reading side does not know.
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        outputSizeMode = CropImageView.RequestSizeOptions.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cropShape.ordinal());
        // Booleans go as one byte, 1 or 0, and are read back as != 0.
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeParcelable(initialCropWindowRect, flags);
        dest.writeInt(initialRotation);
        dest.writeInt(rotationDegrees);
        dest.writeByte((byte) (noOutputImage ? 1 : 0));
        dest.writeParcelable(outputUri, flags);
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeInt(outputSizeMode.ordinal());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
