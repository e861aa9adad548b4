/*
 * Loads an image from a Uri on a single background thread. It downsamples the image and reads its
 * EXIF rotation, then keeps a crop window in rotated-image pixels. toRotated maps the loaded
 * bitmap into that space. getCropPoints and getCropRect undo it and multiply by sampleSize to
 * report source pixels, and setCropRect does the reverse. onDraw stores the fit scale and offsets
 * that onTouchEvent uses to turn touches into image pixels. saveCroppedImageAsync copies the
 * current state on the main thread, then draws and writes the crop on the worker.
 */
package com.elvator.imagepicker.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image with a movable crop window (drag inside to move it, drag its lower right corner to
 * resize), rotates it, and saves the cropped part. Loading and saving run off the main thread; the
 * listeners are called on the main thread. Aspect ratio settings come from the hosting activity's
 * CROP_IMAGE_EXTRA_OPTIONS. A small own version of the Android-Image-Cropper view (Apache-2.0).
 */
public class CropImageView extends View {
    /**
     * RECTANGLE is the only shape.
     */
    public enum CropShape { RECTANGLE }

    /**
     * Only RESIZE_EXACT changes the saved size; NONE keeps the window's size.
     */
    public enum RequestSizeOptions { NONE, RESIZE_EXACT }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropCompleteResult result);
    }

    /** Outcome of a crop: the saved image's uri or the error, and the crop in source image pixels. */
    public static class CropResult {
        /**
         * Null when the crop failed.
         */
        protected final Uri uri;
        protected final Exception error;
        /**
         * Corners as x,y pairs in source pixels, in the order getCropPoints gives them.
         */
        protected final float[] cropPoints;
        protected final Rect cropRect;
        protected final int rotation;
        /**
         * The downsampling factor that was used when the image was loaded.
         */
        protected final int sampleSize;

        public CropResult(Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.sampleSize = sampleSize;
        }

        public Uri getUri() { return uri; }
        public Exception getError() { return error; }
        public float[] getCropPoints() { return cropPoints; }
        public Rect getCropRect() { return cropRect; }
        public int getRotation() { return rotation; }
        public int getSampleSize() { return sampleSize; }
    }

    /** What saveCroppedImageAsync hands to its listener. */
    public static class CropCompleteResult extends CropResult {
        /**
         * Package-private, so only this package creates results.
         */
        CropCompleteResult(Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation, int sampleSize) {
            super(uri, error, cropPoints, cropRect, rotation, sampleSize);
        }
    }

    /**
     * One static thread for all instances, so loads and saves run one after another in the order
     * they were submitted.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Upper bound for the longer side of the decoded bitmap.
     */
    private static final int MAX_SIDE = 2048;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * shade darkens the area outside the window; frame outlines the window.
     */
    private final Paint shade = new Paint(), frame = new Paint();
    private OnSetImageUriCompleteListener loadListener;
    private OnCropImageCompleteListener cropListener;
    private Bitmap bitmap;
    /**
     * sampleSize is the loaded-to-source factor; degrees is always kept between 0 and 359.
     */
    private int sampleSize = 1, degrees;
    /** Crop window in the rotated image's pixels. */
    private final RectF window = new RectF();
    /**
     * scale and the offsets are set in onDraw and read by onTouchEvent; lastX and lastY hold the
     * previous touch in image pixels.
     */
    private float scale = 1, offsetX, offsetY, lastX, lastY;
    private boolean resizing, dragging;

    public CropImageView(Context context) { this(context, null); }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        // A stroke three density-independent pixels wide.
        frame.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) { loadListener = listener; }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) { cropListener = listener; }

    /** Decodes the image (scaled down to at most 2048 px a side) and applies its EXIF rotation. */
    public void setImageUriAsync(Uri uri) {
        // The application context is used in the background task instead of the view's own
        // context.
        Context ctx = getContext().getApplicationContext();
        WORKER.execute(() -> {
            Bitmap loaded = null;
            int sample = 1, rotation = 0;
            Exception error = null;
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The first pass reads only the size, without allocating pixels.
                o.inJustDecodeBounds = true;
                try (InputStream in = ctx.getContentResolver().openInputStream(uri)) { BitmapFactory.decodeStream(in, null, o); }
                while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
                o = new BitmapFactory.Options();
                o.inSampleSize = sample;
                try (InputStream in = ctx.getContentResolver().openInputStream(uri)) { loaded = BitmapFactory.decodeStream(in, null, o); }
                // A null result means the data could not be decoded; the error goes to the
                // listener.
                if (loaded == null) throw new IllegalArgumentException("Cannot decode image: " + uri);
                // ExifInterface takes an InputStream only from API 24, so on older devices the
                // rotation stays 0.
                if (Build.VERSION.SDK_INT >= 24) try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                    int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three plain rotations are recognised; any other orientation gives
                    // 0.
                    rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                error = e;
            }
            // Copied into effectively final locals so the main-thread lambda can use them.
            Bitmap result = loaded;
            int s = sample, r = rotation;
            Exception err = error;
            main.post(() -> {
                // On failure the previous bitmap and window stay, and the listener still gets the
                // error.
                if (result != null) {
                    bitmap = result;
                    sampleSize = s;
                    // Setting the rotation also resets the crop window for the new image.
                    setRotatedDegrees(r);
                }
                if (loadListener != null) loadListener.onSetImageUriComplete(this, uri, err);
            });
        });
    }

    public int getRotatedDegrees() { return degrees; }

    /** Turns the image to the given angle; the crop window starts afresh. */
    public void setRotatedDegrees(int rotation) {
        // Folds any angle into 0..359; for example -90 becomes 270 and 450 becomes 90.
        degrees = ((rotation % 360) + 360) % 360;
        resetWindow();
    }

    /** Turns the image by the given angle and keeps the same part of it in the crop window. */
    public void rotateImage(int by) {
        // Saved in source pixels, which don't depend on the rotation.
        Rect rect = getCropRect();
        setRotatedDegrees(degrees + by);
        // Maps the saved area into the new rotation, so the same part of the image stays selected.
        if (rect != null) setCropRect(rect);
    }

    /** Sets the crop window, given in source image pixels. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) return;
        // Divides by sampleSize to go from source pixels to loaded-bitmap pixels.
        RectF r = new RectF(rect.left / (float) sampleSize, rect.top / (float) sampleSize,
                rect.right / (float) sampleSize, rect.bottom / (float) sampleSize);
        toRotated().mapRect(r);
        // Clipped to the image; a rect that lies fully outside it leaves the window unchanged.
        if (r.intersect(0, 0, rotatedWidth(), rotatedHeight())) window.set(r);
        invalidate();
    }

    /** The crop window's corners (left-top, right-top, right-bottom, left-bottom) in source pixels. */
    public float[] getCropPoints() {
        if (bitmap == null) return null;
        // Corners in rotated space; after the inverse rotation they can come out in another order.
        float[] p = {window.left, window.top, window.right, window.top, window.right, window.bottom, window.left, window.bottom};
        Matrix back = new Matrix();
        // Undoes the rotation and its shift, back to loaded-bitmap pixels.
        toRotated().invert(back);
        back.mapPoints(p);
        // Scales up to source pixels; with sampleSize 2, an x of 100 becomes 200.
        for (int i = 0; i < p.length; i++) p[i] *= sampleSize;
        return p;
    }

    /** The crop window's bounds in source image pixels. */
    public Rect getCropRect() {
        float[] p = getCropPoints();
        if (p == null) return null;
        // Starts from the first corner and widens to the bounding box of all four, since a
        // rotation changes which corner is the top left.
        RectF r = new RectF(p[0], p[1], p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) r.union(p[i], p[i + 1]);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * Cuts the crop window out of the rotated image, scales it to reqWidth x reqHeight for
     * RESIZE_EXACT, and writes it to outputUri in the given format.
     */
    public void saveCroppedImageAsync(Uri outputUri, Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight, RequestSizeOptions options) {
        // Without an image, nothing is saved and no listener is called.
        if (bitmap == null) return;
        // The state is copied on the main thread, so touches made during the save don't change its
        // output.
        Bitmap source = bitmap;
        Matrix rotate = toRotated();
        RectF crop = new RectF(window);
        float[] points = getCropPoints();
        Rect rect = getCropRect();
        int rotation = degrees, sample = sampleSize;
        Context ctx = getContext().getApplicationContext();
        WORKER.execute(() -> {
            Exception error = null;
            try {
                // Sized to the window in loaded pixels, at least 1x1 so that createBitmap gets a
                // valid size.
                Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())), Bitmap.Config.ARGB_8888);
                Matrix m = new Matrix(rotate);
                // Shifts the rotated image so the window's top-left corner falls on the output's
                // origin.
                m.postTranslate(-crop.left, -crop.top);
                new Canvas(out).drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG));
                // Both requested sizes must be positive; otherwise the window size is kept.
                if (options == RequestSizeOptions.RESIZE_EXACT && reqWidth > 0 && reqHeight > 0) {
                    out = Bitmap.createScaledBitmap(out, reqWidth, reqHeight, true);
                }
                try (OutputStream os = ctx.getContentResolver().openOutputStream(outputUri)) {
                    // compress returns false when it can't write, which is turned into an error
                    // for the listener.
                    if (!out.compress(format, quality, os)) throw new IllegalStateException("Cannot write " + outputUri);
                }
            } catch (Exception e) {
                error = e;
            }
            // The uri is left null whenever an error occurred.
            CropCompleteResult result = new CropCompleteResult(error == null ? outputUri : null, error, points, rect, rotation, sample);
            main.post(() -> {
                if (cropListener != null) cropListener.onCropImageComplete(this, result);
            });
        });
    }

    /**
     * At 90 and 270 degrees the width and height swap.
     */
    private int rotatedWidth() { return degrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight(); }

    private int rotatedHeight() { return degrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth(); }

    /** Maps loaded bitmap pixels to rotated image pixels. */
    private Matrix toRotated() {
        Matrix m = new Matrix();
        // Rotating about the origin moves the bounds into negative space. A 400x300 bitmap at 90
        // degrees spans x from -300 to 0, so the shift adds 300 and gives a 300x400 image starting
        // at 0,0.
        m.setRotate(degrees);
        RectF b = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(b);
        m.postTranslate(-b.left, -b.top);
        return m;
    }

    /** A centred window over 80% of the image, at the options' aspect ratio unless freeform. */
    private void resetWindow() {
        if (bitmap == null) return;
        // The window starts at 80% of each side.
        float w = rotatedWidth(), h = rotatedHeight(), cw = w * 0.8f, ch = h * 0.8f;
        CropOptions o = options();
        if (o != null && o.fixAspectRatio && o.aspectRatioX > 0 && o.aspectRatioY > 0) {
            float ratio = o.aspectRatioX / (float) o.aspectRatioY;
            // Shrinks the side that is too long. For a 1000x500 image with ratio 1, 800x400
            // becomes 400x400, centred at left 300 and top 50.
            if (cw / ch > ratio) cw = ch * ratio; else ch = cw / ratio;
        }
        window.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        invalidate();
    }

    private CropOptions options() {
        Context c = getContext();
        // Options come only when the context is an Activity; any other context means a freeform
        // window.
        return c instanceof Activity ? ((Activity) c).getIntent().getParcelableExtra(CropUtils.EXTRA_OPTIONS) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float rw = rotatedWidth(), rh = rotatedHeight();
        // Fits the whole rotated image inside the view and centres it with the two offsets.
        scale = Math.min(getWidth() / rw, getHeight() / rh);
        offsetX = (getWidth() - rw * scale) / 2;
        offsetY = (getHeight() - rh * scale) / 2;
        Matrix m = toRotated();
        m.postScale(scale, scale);
        m.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, m, null);
        float l = offsetX + window.left * scale, t = offsetY + window.top * scale;
        float r = offsetX + window.right * scale, b = offsetY + window.bottom * scale;
        // Four bands cover the image outside the window: above, below, left and right.
        canvas.drawRect(offsetX, offsetY, offsetX + rw * scale, t, shade);
        canvas.drawRect(offsetX, b, offsetX + rw * scale, offsetY + rh * scale, shade);
        canvas.drawRect(offsetX, t, l, b, shade);
        canvas.drawRect(r, t, offsetX + rw * scale, b, shade);
        canvas.drawRect(l, t, r, b, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A view with no size gives a scale of zero, and touches can't be mapped then.
        if (bitmap == null || scale <= 0) return false;
        // Converts view coordinates to rotated-image pixels, the same space as the window.
        float x = (e.getX() - offsetX) / scale, y = (e.getY() - offsetY) / scale;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A 24 dp grab radius around the corner, converted to image pixels.
                float grab = 24 * getResources().getDisplayMetrics().density / scale;
                // The corner is tested first, so a touch near the lower right corner resizes
                // instead of moving the window.
                resizing = Math.abs(x - window.right) < grab && Math.abs(y - window.bottom) < grab;
                dragging = !resizing && window.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the window lets the rest of that gesture go
                // elsewhere.
                return resizing || dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Limits the move so the window stays inside the image; with window.left at
                    // 10, dx can't go below -10.
                    float dx = Math.max(-window.left, Math.min(x - lastX, rotatedWidth() - window.right));
                    float dy = Math.max(-window.top, Math.min(y - lastY, rotatedHeight() - window.bottom));
                    window.offset(dx, dy);
                } else if (resizing) {
                    // The window can't get smaller than 32 view pixels.
                    float min = 32 / scale;
                    float w = Math.max(min, Math.min(x - window.left, rotatedWidth() - window.left));
                    float h = Math.max(min, Math.min(y - window.top, rotatedHeight() - window.top));
                    CropOptions o = options();
                    if (o != null && o.fixAspectRatio && o.aspectRatioX > 0 && o.aspectRatioY > 0) {
                        float ratio = o.aspectRatioX / (float) o.aspectRatioY;
                        // Keeps the aspect ratio: the width is capped by the height, then the
                        // height is derived from the width.
                        w = Math.min(w, h * ratio);
                        h = w / ratio;
                    }
                    window.right = window.left + w;
                    window.bottom = window.top + h;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the gesture.
                resizing = dragging = false;
                return true;
        }
    }
}
