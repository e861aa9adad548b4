package com.elvator.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.elvator.chat.sdk.ImageResultListener;
import com.elvator.imagepicker.crop.CropImageActivity;
import com.elvator.imagepicker.crop.CropImageView;
import com.star.union.starunion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Avatar from the gallery: pick, crop to the asked size, Base64 back to the listener; or cancel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampleHeadActivityTest {
    private final List<String> calls = new ArrayList<>();
    private final List<String> images = new ArrayList<>();

    private SampleHeadActivity startGallery() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SampleHeadActivity.start(host, 64, 64, 1, new ImageResultListener() {
            public void onResult(String base64, Uri uri) { calls.add("result"); images.add(base64); }
            public void onRefuse(int code, String msg) { calls.add("refuse"); }
            public void onCancel(String msg) { calls.add("cancel"); }
        });
        return Robolectric.buildActivity(SampleHeadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pickedImageIsCroppedAndReturned() throws Exception {
        SampleHeadActivity picker = startGallery();
        ShadowActivity shadow = shadowOf(picker);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File file = new File(picker.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropActivity = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        CropImageView view = cropActivity.findViewById(R.id.cropImageView);
        await(() -> view.getCropRect() != null);
        cropActivity.findViewById(R.id.img_sure).performClick();
        await(cropActivity::isFinishing);
        shadow.receiveResult(crop.intent, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());

        assertEquals(List.of("result"), calls);
        byte[] jpeg = Base64.decode(images.get(0), Base64.DEFAULT);
        Bitmap avatar = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(64, avatar.getWidth());
        assertEquals(64, avatar.getHeight());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cancelledPickGivesOnCancel() {
        SampleHeadActivity picker = startGallery();
        ShadowActivity shadow = shadowOf(picker);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(calls.contains("cancel"));
        assertTrue(picker.isFinishing());
    }
}
