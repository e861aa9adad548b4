/*
 * Shows a crop screen for one image and returns the crop as an activity result. onCreate reads the
 * source URI and CropOptions from the intent and then loads the image, asks for storage or camera
 * permission first, or starts an image pick when no source is given; pick and permission results
 * lead back to the same load step. After loading, the initial crop window and rotation from the
 * options are applied. Confirming saves the crop asynchronously and ends in finishWithResult, as a
 * load failure does, while back and cancel end in cancelCrop.
 */
package com.elvator.imagepicker.crop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.star.union.starunion.R;
import com.elvator.imagepicker.SampleHeadActivity;

import java.io.File;
import java.io.IOException;

public class CropImageActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

   /**
    * Set to the most recently created instance in onCreate and never cleared in this class.
    */
   public static CropImageActivity instance;
    private CropImageView cropImageView;
    private Uri sourceUri;
    private CropOptions cropOptions;

    /**
     * Runs once the image has loaded. A load error finishes with no output URI and sample size 1;
     * otherwise the initial crop rectangle and rotation from the options are applied when set, and
     * a negative rotation applies none.
     */
    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error == null) {
            if (cropOptions.initialCropWindowRect != null) {
                cropImageView.setCropRect(cropOptions.initialCropWindowRect);
            }

            if (cropOptions.initialRotation > -1) {
                cropImageView.setRotatedDegrees(cropOptions.initialRotation);
            }
        } else {
            this.finishWithResult((Uri) null, error, 1);
        }

    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropCompleteResult result) {
        // Passes the saved image's URI, any error and the sample size used on to the caller.
        this.finishWithResult(result.getUri(), result.getError(), result.getSampleSize());
    }

    protected void cropImage() {
        // With noOutputImage nothing is written, but the caller still gets the crop points,
        // rectangle and rotation through buildResultIntent.
        if (cropOptions.noOutputImage) {
            this.finishWithResult((Uri) null, (Exception) null, 1);
        } else {
            Uri outputUri = getOutputUri();
            cropImageView.saveCroppedImageAsync(outputUri, cropOptions.outputCompressFormat, cropOptions.outputCompressQuality, cropOptions.outputRequestWidth,
                    cropOptions.outputRequestHeight, cropOptions.outputSizeMode);

            Log.d("CROP","图片剪裁规格:"+cropOptions.outputRequestWidth+"x"+cropOptions.outputRequestHeight);
        }
    }

    /**
     * An output URI equal to Uri.EMPTY means none was supplied, so a temp file is created in the
     * cache directory with an extension that follows the format: PNG gives a name like
     * cropped123.png, and any format other than JPEG or PNG gives .webp. A failed file creation
     * becomes a RuntimeException.
     */
    protected Uri getOutputUri() {
        Uri outputUri = cropOptions.outputUri;
        if (outputUri.equals(Uri.EMPTY)) {
            try {
                String ext = cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, this.getCacheDir()));
            } catch (IOException e) {
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }

        return outputUri;
    }

    protected Intent buildResultIntent(Uri uri, Exception error, int sampleSize) {
        // Crop points, rectangle and rotation are read from the view at finish time, so they
        // reflect the user's last adjustments.
        CropUtils.CropResult result = new CropUtils.CropResult(null, uri, error, cropImageView.getCropPoints(), cropImageView.getCropRect(), cropImageView.getRotatedDegrees(), sampleSize);
        Intent intent = new Intent();
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        return intent;
    }

    protected void rotateImage(int degrees) {
        if (this.cropImageView != null) {
            this.cropImageView.rotateImage(degrees);
        }

    }

    protected void finishWithResult(Uri uri, Exception error, int sampleSize) {
        // -1 is RESULT_OK; when there is an error the result code is 204 instead, and the error
        // travels in the same result intent.
        this.setResult(error == null ? -1 : 204, this.buildResultIntent(uri, error, sampleSize));
        this.finish();
    }

    @SuppressLint({"NewApi"})
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Handles only request code 200. A cancel ends the crop, while success resolves the picked
        // URI and puts it through the same storage-permission check that onCreate uses.
        if (requestCode == 200) {
            if (resultCode == 0) {
                this.cancelCrop();
            }

            if (resultCode == -1) {
                this.sourceUri = CropUtils.getPickedImageUri(this, result);
                if (CropUtils.needsReadStoragePermission(this, this.sourceUri)) {
                    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                    this.requestPermissions(permissions, 201);
                } else {
                    cropImageView.setImageUriAsync(this.sourceUri);
                }
            }
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        this.cancelCrop();
    }

    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (SampleHeadActivity.requestedOrientation >= -2 && SampleHeadActivity.requestedOrientation < 15) {
                setRequestedOrientation(SampleHeadActivity.requestedOrientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.crop_image_activity);
        instance = this;
        this.cropImageView = this.findViewById(R.id.cropImageView);
        Intent intent = this.getIntent();
        this.sourceUri = intent.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE");

        this.cropOptions = intent.getParcelableExtra("CROP_IMAGE_EXTRA_OPTIONS");
        // The load or pick is started only on a fresh start; after recreation nothing is requested
        // here.
        if (savedInstanceState == null) {
            if (this.sourceUri != null && !this.sourceUri.equals(Uri.EMPTY)) {
                if (CropUtils.needsReadStoragePermission(this, this.sourceUri)) { //读取存储权限
                    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                    this.requestPermissions(permissions, 201);
                } else {
                    cropImageView.setImageUriAsync(this.sourceUri);
                }
            } else if (CropUtils.needsCameraPermission(this)) {//拍照权限
                String[] permissions = new String[]{"android.permission.CAMERA"};
                this.requestPermissions(permissions, 2011);
            } else {
                CropUtils.startPickImage(this);
            }

        }
        findViewById(R.id.img_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click handlers already run on the UI thread, so runOnUiThread runs cropImage
                // immediately.
                runOnUiThread(new Runnable() {
                    public void run() {
                        cropImage();
                    }
                });
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCrop();
            }
        });

        findViewById(R.id.img_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates by the rotationDegrees step from the options; for example, with
                // a step of 90, four taps make a full turn.
                rotateImage(cropOptions.rotationDegrees);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("CROP","销毁了剪裁activity");
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201) {
            // Loads the source only when a source URI exists and the first result is
            // PERMISSION_GRANTED (0); otherwise the user is told and the crop is cancelled.
            if (this.sourceUri != null && grantResults.length > 0 && grantResults[0] == 0) {
                cropImageView.setImageUriAsync(this.sourceUri);
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
                this.cancelCrop();
            }
        }
        if (requestCode == 2011) {
            CropUtils.startPickImage(this);
        }

    }

    protected void onStart() {
        super.onStart();
        // Listeners are attached only while the activity is started and are removed again in
        // onStop.
        this.cropImageView.setOnSetImageUriCompleteListener(this);
        this.cropImageView.setOnCropImageCompleteListener(this);
    }

    protected void onStop() {
        super.onStop();
        this.cropImageView.setOnSetImageUriCompleteListener(null);
        this.cropImageView.setOnCropImageCompleteListener(null);
    }

    protected void cancelCrop() {
        // 0 is RESULT_CANCELED, and no result intent is attached.
        this.setResult(0);
        this.finish();
    }
}
