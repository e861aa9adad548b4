/*
 * Writes a 300 by 200 red PNG to the cache dir, then runs two avatar requests through pick, the
 * crop screen's confirm button and the customHead callback. selectImage 2 comes back 150 by 150.
 * selectCustomImage 1 120 80 comes back at exactly the asked 120 by 80, and afterwards the game's
 * main activity is on top again.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.elvator.imagepicker.crop.CropImageActivity;
import com.seltarix.zoocity.host.GameSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The jobs "avatar from the gallery" and "custom avatar from the camera": picked, cropped to size, back as customHead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomAvatarJobTest {

    /**
     * The image has a fixed size and a single colour, so only the crop step decides the size of
     * the result.
     */
    static String picture(GameSession game) throws Exception {
        File png = new File(game.main().getCacheDir(), "zoo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    /**
     * customHead carries the image as Base64 in data; decoding it back into a Bitmap lets the test
     * measure it.
     */
    private static Bitmap avatar(GameSession game) throws Exception {
        byte[] image = Base64.decode(new JSONObject(game.await("customHead")).getString("data"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    @Test
    public void pickedOrTakenPictureComesBackCroppedToTheAskedSize() throws Exception {
        GameSession game = GameSession.initialised();
        String png = picture(game);

        game.call("selectImage 2");
        game.pick(png);
        assertTrue(game.top() instanceof CropImageActivity);
        game.tap("img_sure");
        Bitmap gallery = avatar(game);
        assertEquals(150, gallery.getWidth());
        assertEquals(150, gallery.getHeight());

        game.call("selectCustomImage 1 120 80");
        game.pick(png);
        game.tap("img_sure");
        Bitmap camera = avatar(game);
        assertEquals(120, camera.getWidth());
        assertEquals(80, camera.getHeight());
        // assertSame shows the picker and crop screens have finished and control is back with the
        // main activity.
        assertSame(game.main(), game.top());
    }
}
