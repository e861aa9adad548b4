/*
 * Drives GameHelper's static methods through GameSession.callStatic against the fully started
 * program under Robolectric. Each effect is then checked on the device side: the intents the
 * session recorded, the shadow notification manager, the fields FirebaseCrashlytics exposes and
 * Robolectric's log. Each check reads the newest entry, so earlier calls in the same test don't
 * get in the way.
 */
package com.elvator.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.seltarix.zoocity.host.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's static helper calls (GameHelper): Facebook page, notification settings, Crashlytics, the purchase log and the in-app review. */
@RunWith(RobolectricTestRunner.class)
public class GameHelperJobTest {

    @Test
    public void staticHelpersReachTheDeviceAndTheirServices() throws Exception {
        GameSession game = new GameSession();
        // No Facebook app is installed yet, so OpenFB opens the second argument, the web address.
        game.callStatic("com.elvator.gamesdk.GameHelper OpenFB fb://page/1 https://www.facebook.com/zoo");
        assertEquals("https://www.facebook.com/zoo", game.opened().get(game.opened().size() - 1).getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        // With the Facebook app's package installed, the same call opens the web address wrapped
        // in a facewebmodal link instead.
        shadowOf(game.main().getPackageManager()).installPackage(facebook);
        game.callStatic("com.elvator.gamesdk.GameHelper OpenFB fb://page/1 https://www.facebook.com/zoo");
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/zoo", game.opened().get(game.opened().size() - 1).getDataString());

        // With notifications turned off, isNotificationEnabled returns false, and gotoPushSetting
        // opens the app's notification settings screen.
        shadowOf((NotificationManager) game.main().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse((Boolean) game.callStatic("com.elvator.gamesdk.GameHelper isNotificationEnabled"));
        game.callStatic("com.elvator.gamesdk.GameHelper gotoPushSetting");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, game.opened().get(game.opened().size() - 1).getAction());

        game.callStatic("com.elvator.gamesdk.GameHelper setCrashUserId u42");
        game.callStatic("com.elvator.gamesdk.GameHelper logCrashInfo tag1 hello");
        game.callStatic("com.elvator.gamesdk.GameHelper setCustomKey level 7");
        assertEquals("u42", FirebaseCrashlytics.getInstance().userId);
        // logCrashInfo's tag and text arrive as one formatted log line, and the custom key's value
        // 7 is stored as the text "7".
        assertEquals("tag=tag1, log=hello", FirebaseCrashlytics.getInstance().logs.get(FirebaseCrashlytics.getInstance().logs.size() - 1));
        assertEquals("7", FirebaseCrashlytics.getInstance().keys.get("level"));

        game.callStatic("com.elvator.gamesdk.GameHelper LogPurchase 9.99 USD");
        // LogPurchase's amount and currency show up in the first AppEventsLogger log message.
        assertEquals("purchase 9.99 USD", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);

        game.callStatic("com.elvator.gamesdk.GameHelper OpenReview");
        assertEquals("启动应用内评价弹窗成功 ", ShadowLog.getLogsForTag("Review").get(ShadowLog.getLogsForTag("Review").size() - 1).msg);
    }
}
