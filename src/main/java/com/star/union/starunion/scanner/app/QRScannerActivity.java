/*
 * Runs a camera scan screen. onCreate registers for the preview surface, and surfaceCreated opens
 * the camera and streams frames to onPreviewFrame, which decodes each one with ZXing's
 * QRCodeReader. The camera field and the decoded flag are shared by these callbacks. The first
 * successful read sets decoded, opens QRResultActivity and finishes. Both onPause and
 * surfaceDestroyed release the camera, and it doesn't matter which comes first.
 */
package com.star.union.starunion.scanner.app;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.R;

/**
 * The scan screen: shows the camera preview and decodes each frame as a QR code; the first code
 * read opens QRResultActivity with its text.
 */
public class QRScannerActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Set once a code is read, so frames still arriving before finish() takes effect don't start a
     * second result screen.
     */
    private boolean decoded;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QRScannerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_qr_scanner);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. That null fails on the next line, and like any other open or attach failure it
            // ends the screen.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Logger.e("QR camera: " + e.getMessage());
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // Only the luminance plane is read. In the default NV21 preview format the first
            // width×height bytes are the Y values, so no colour conversion is needed.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            decoded = true;
            QRResultActivity.start(this, result.getText());
            finish();
        } catch (Exception e) {
            // No code in this frame; the next one is tried.
        } finally {
            // The reader is reset after every frame, whether it was read or not, so each frame
            // starts fresh.
            reader.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches a released camera.
            // camera is then nulled, so the second of onPause and surfaceDestroyed finds nothing
            // to release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
