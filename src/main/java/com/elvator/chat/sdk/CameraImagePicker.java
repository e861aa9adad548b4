/*
 * Lets a host activity get an image from the photo picker or the camera, crops it to a fixed
 * square output size, and hands it to a PickResultListener as Base64 text with its Uri. Gallery
 * picks go from the registered launcher to onPickResult and then startCrop. Camera shots go
 * through openCamera, an activity result with code 1002, and then startCrop. The crop screen
 * answers with code 203, so the host must forward onActivityResult and onRequestPermissionsResult
 * here. prepareImageBase64 recompresses images whose Base64 text exceeds maxSizeKb.
 */
package com.elvator.chat.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elvator.imagepicker.crop.CropImageView;
import com.elvator.imagepicker.crop.CropStarter;
import com.elvator.imagepicker.crop.CropUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraImagePicker {
    private final Context context;
    /**
     * Limit in KB, measured against the Base64 text length rather than the raw byte count. Zero or
     * less turns recompression off.
     */
    private int maxSizeKb = 55;
    /**
     * JPEG quality for the first recompression pass; the second pass uses 20.
     */
    private int compressQuality = 60;
    private final PickResultListener resultListener;
    private ActivityResultLauncher<MediaRequest> pickLauncher;
    /**
     * Stored by the permission methods and reported through onRefuse when the camera permission is
     * denied.
     */
    private int pendingRequestCode;
    /**
     * Only this request code is checked against the camera permission in hasPermission and
     * requestCameraPermission.
     */
    private final int cameraRequestCode = 2;
    private int cropWidth;
    private int cropHeight;
    private AppCompatActivity activity;
    private CropCallback cropCallback;
    private Uri photoUri, galleryUri;

    /**
     * Registers the picker launcher at once. AndroidX allows registerForActivityResult only before
     * the activity is started, so an instance must be built before that point.
     */
    public CameraImagePicker(AppCompatActivity cApp, int cropWidth, int cropHeight,PickResultListener callback) {
        context = cApp;
        activity = cApp;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.resultListener = callback;
        setActivity(cApp);
    }

    private void logMessage(String msg) {
        // Logging is disabled.
    }

    /**
     * 图片压缩
     */
    private String compressUriToBase64(Context context, Uri imageUri, int quality) {
        // Each pass decodes the original Uri again, so the quality applies to the source image and
        // not to an earlier pass. The JPEG is written to a timestamped file in the external cache
        // dir, read back and encoded. Any failure, or an image that cannot be decoded, yields
        // null.
        if (context == null || imageUri == null) {
            return null;
        }
        try (java.io.InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
            //获取压缩图片的bitmp
            Bitmap compressedBitmap = BitmapFactory.decodeStream(inputStream);
            File file = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpeg");

            // 创建文件用于保存压缩后的图片
            if (compressBitmapToFile(compressedBitmap, quality, file)) {
                logMessage("图片压缩成功：" + (file.length() / 1024) + "kb");
                byte[] bytes = readFileBytes(file);
                return Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            logMessage("图片压缩失败：" + e);
        }
        return null;
    }

    /**
     * 指定质量压缩Bitmap
     *
     * @param bitmap  待压缩的bitmap
     */
    private boolean compressBitmapToFile(Bitmap bitmap, int quality, File file) {
        // A null bitmap means decodeStream failed. That case, and any write error, returns false,
        // so the caller falls through to null.
        if (bitmap == null) {
            return false;
        }
        try (java.io.FileOutputStream outputStream = new java.io.FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        } catch (Exception ignored) {
        }
        return false;
    }

    private void setActivity(AppCompatActivity cApp) {
        activity = cApp;
        registerPickLauncher();
    }

    private void registerPickLauncher() {
        if (activity != null) {
            pickLauncher = activity.registerForActivityResult(new PhotoPickerContract(), res -> onPickResult(res));
        }
    }

    private Boolean hasCamera(){
        PackageManager packageManager = context.getPackageManager();
        // FEATURE_CAMERA_ANY counts a front, back or external camera.
        boolean hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        return hasCamera;
    }

    private void onPickResult(Uri res) {
        // A null Uri means the picker closed without a choice, and it is reported as a cancel.
        if (res != null) {
            startCrop(res);
        } else {
            if (this.resultListener != null) this.resultListener.onCancel("未选择图片");
        }
    }

    private void onCropResult(CropImageView.CropResult result) {
        // A successful crop goes to the current cropCallback, which startCrop replaces on every
        // crop. Errors are logged and reported as a cancel.
        if (result.getError() == null) {
            if(cropCallback != null) cropCallback.onCropped(result.getUri());
        } else {
            Log.e("CROP", "裁剪失败", result.getError());
            if (resultListener != null) resultListener.onCancel("裁剪失败");
        }

    }

    /**
     * 读取Uri指定的图片转成Base64
     */
    private String readUriToBase64(Context context, Uri imageUri) {
        // Copies the raw bytes unchanged in 1 KB chunks, so the text is about 4/3 of the file size
        // plus the line breaks that Base64.DEFAULT adds. An IOException yields null.
        if (imageUri == null) return null;
        InputStream inputStream;
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            inputStream = context.getContentResolver().openInputStream(imageUri);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            byte[] imageBytes = outputStream.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (IOException e) {
            logMessage("图片转Base64失败：" + e);
            return null;
        }
    }

    private void startCrop(Uri uri) {
        // Forces a fixed 1:1 rectangle scaled to cropWidth x cropHeight. The finished crop returns
        // through onActivityResult code 203, and onCropped then builds the Base64 for the
        // listener.
        cropCallback = new CropCallback() {
            @Override
            public void configure(CropUtils.CropBuilder builder) {
                builder
                        .setFreeform(false)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setOutputSize(cropWidth, cropHeight)
                        .setAspectRatio(1, 1);
            }

            @Override
            public void onCropped(Uri uri) {
                String base64 = prepareImageBase64(context, uri);
                if(resultListener != null) resultListener.onResult(base64, uri);
            }
        };
        CropStarter.start(activity, uri, cropCallback);
    }

    private byte[] readFileBytes(File file) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(file); ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4 * 1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toByteArray();
        }
    }

    public void launchGalleryPick() {
        // Does nothing if no launcher was registered; the picker's answer reaches onPickResult.
        if (activity != null && pickLauncher != null) {
            pickLauncher.launch(new MediaRequest.MediaRequestBuilder().setMediaType(PhotoPickerContract.MediaType.IMAGE_ONLY).build());
        }
    }

    public boolean hasPermission(int requestCode) {
        // Also records requestCode for onRefuse. Returns true for any code other than
        // cameraRequestCode, below API 23 where permissions are granted at install, or when CAMERA
        // is granted.
        pendingRequestCode = requestCode;
        return requestCode != cameraRequestCode || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission(int requestCode) {
        pendingRequestCode = requestCode;
        // A runtime request is made only for the camera code on API 23 and up. The answer returns
        // to onRequestPermissionsResult under 1004.
        if (requestCode == cameraRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1004);
        }
    }

    /**
     * The camera's output file, which the activity keeps across its recreation.
     */
    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Restore this before onActivityResult runs after recreation, because code 1002 starts
     * cropping only when photoUri is non-null.
     */
    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public void openCamera() {
        if (!hasCamera()) {
            Toast.makeText(context, "设备不支持相机", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!hasPermission(cameraRequestCode)) {
            requestCameraPermission(cameraRequestCode);
            return;
        }

        // Photos go to an app-specific images folder, created on first use, and each file is named
        // by the current time.
        File photoDir = new File(context.getExternalFilesDir(null), "images");
        if (!photoDir.exists()) photoDir.mkdirs();
        File photoFile = new File(photoDir, System.currentTimeMillis() + ".jpeg");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    photoFile
            );
            // Lets the camera app write the full-size image into photoUri.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        try {
            // Throws when no app handles image capture; that case is shown to the user as a toast.
            activity.startActivityForResult(cameraIntent, 1002);
        } catch (Exception e) {
            logMessage("相机启动异常：" + e);
            Toast.makeText(context, "无法启动相机", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (photoUri != null) {
                        startCrop(photoUri);
                    }
                    break;
                case 1003:
                    String base64 = prepareImageBase64(context, galleryUri);
                    if(resultListener != null) resultListener.onResult(base64, galleryUri);
                    break;
                // 203 carries the crop screen's result, unpacked by CropUtils.
                case 203:
                    CropImageView.CropResult result = CropUtils.getResult(data);
                    onCropResult(result);
                    break;
            }
        } else {
            if (requestCode == 1003) {
                try {
                    context.getContentResolver().delete(galleryUri, null, null);
                } catch (Exception ignored) {
                }
            }
            // Every non-OK result, for any request code, reaches the listener as a cancel.
            if(resultListener != null) resultListener.onCancel("已取消");
        }
    }

    /**
     * 准备图片Base64数据
     */
    public String prepareImageBase64(Context context, Uri imageUri) {
        String base64 = readUriToBase64(context, imageUri);
        if (!TextUtils.isEmpty(base64)){
            //主要给定图片最大的兆数，一般为55kb，所以需要做一个判断，图片大于55kb以后，需要对图片就行压缩处理
            if(maxSizeKb > 0) {
                // For example, 90,000 Base64 chars is about 87.9 KB, which is above 55, so the
                // image is recompressed at quality 60. If that is still above 55, it is
                // recompressed once more at 20 and returned with no further check. A null or empty
                // first read is returned as it is.
                float fileSize = base64.length() / 1024f;
                logMessage("裁剪后的图片大小:" + fileSize + "kb");
                if (fileSize > maxSizeKb) {
                    //压缩图片
                    base64 = compressUriToBase64(context, imageUri, compressQuality);
                    if (!TextUtils.isEmpty(base64)){
                        fileSize = base64.length() / 1024f;
                        if (fileSize > maxSizeKb) {
                            base64 = compressUriToBase64(context, imageUri, 20);
                        }
                    }
                }
            }
        }

        return base64;
    }

    /**
     * 权限申请结果回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (String permission : permissions) {
            logMessage(permission);
        }
        switch (requestCode) {
            case 1004:
                // On grant, openCamera runs again and now passes the permission check. On denial,
                // onRefuse gets the code saved by hasPermission or requestCameraPermission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    resultListener.onRefuse(pendingRequestCode, "用户拒绝授权");
                }
                break;
        }
    }

    /**
     * configure receives the crop builder to set options; onCropped receives the cropped image's
     * Uri from onCropResult.
     */
    public abstract static class CropCallback {
        public abstract void configure(CropUtils.CropBuilder builder);
        public abstract void onCropped(Uri uri);
    }

}
