package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The jobs "share text or a picture" and "share a picture": the system share sheet gets what the game gave. */
@RunWith(RobolectricTestRunner.class)
public class SystemShareJobTest {

    private static Intent lastShared(GameSession game) {
        List<Intent> outside = game.opened();
        return outside.get(outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSheetGetsTheTextOrThePicturesContentUri() throws Exception {
        GameSession game = GameSession.initialised();
        File png = new File(game.main().getCacheDir(), "zoo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        game.call("share 1 hello null");
        assertEquals("text/plain", lastShared(game).getType());
        assertEquals("hello", lastShared(game).getStringExtra(Intent.EXTRA_TEXT));

        game.call("share 1 look " + png);
        assertEquals("look", lastShared(game).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.seltarix.zoocity.fileprovider", ((Uri) lastShared(game).getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        game.call("sharePic " + png);
        Uri picture = lastShared(game).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.seltarix.zoocity.imagePicker.provider", picture.getAuthority());
        assertEquals("image/png", game.main().getContentResolver().getType(picture));

        int shown = game.opened().size();
        game.call("sharePic " + new File(game.main().getCacheDir(), "gone.png"));
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, game.opened().size());
    }
}
