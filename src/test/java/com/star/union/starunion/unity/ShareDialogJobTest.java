package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.seltarix.zoocity.host.GameSession;
import com.star.union.starunion.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The job "share" through the share panel: the chosen channel's app gets the content, the game the result, also
 * when there is nothing to send.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogJobTest {

    @Test
    public void chosenChannelsAppGetsTheContentAndTheGameTheResult() throws Exception {
        GameSession game = GameSession.initialised();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(game.main().getPackageManager()).installPackage(facebook);

        game.call("share facebook,vk 3 null hello zoo");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.img_vk).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.img_tiktok).getVisibility());

        game.tap("img_facebook");
        List<Intent> outside = game.opened();
        Intent send = outside.get(outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals("hello zoo", send.getStringExtra(Intent.EXTRA_TEXT));

        game.back();
        assertEquals(Activity.RESULT_CANCELED, new JSONObject(game.await("star_share_result")).getInt("code"));

        // A picture share whose picture the game left out: the game hears that there is no file.
        game.call("share facebook 0 null hello");
        game.tap("img_facebook");
        assertEquals(-2, new JSONObject(game.await("star_share_result")).getInt("code"));
    }
}
