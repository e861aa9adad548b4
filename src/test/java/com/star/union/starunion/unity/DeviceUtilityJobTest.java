/*
 * Checks the device and utility calls, each sent with GameSession.call as one space-separated
 * command string. Results are read back in two ways: as game messages awaited by name, or through
 * Robolectric shadows for permission requests, dialogs, toasts and started activities. Each test
 * builds its own session. Only the diagnosis test needs an initialised one.
 */
package com.star.union.starunion.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.seltarix.zoocity.host.GameSession;
import com.star.union.network.ElvaTorSDK;
import com.star.union.starunion.account.NLoadingDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device and utility calls: permissions, toast, progress, referrer and deep link, network diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilityJobTest {

    @Test
    public void thePermissionRequestIsAnsweredByTheUserAndTheDialogLeadsToTheSettings() throws Exception {
        GameSession game = new GameSession();
        game.call("setUnityGameObjectName GameRoot");
        // The trailing number becomes the request code of the platform permission request, as the
        // next check shows.
        game.call("requestPermisson android.permission.CAMERA 7");
        assertEquals(7, shadowOf(game.main()).getLastRequestedPermission().requestCode);
        game.answerPermission(false, false);
        JSONObject refused = new JSONObject(game.await("requestPermissonResult")).getJSONObject("data");
        // The refused answer is reported as status 2, under the key spelled "permisson".
        assertEquals(2, refused.getInt("status"));
        assertEquals("android.permission.CAMERA", refused.getString("permisson"));
        game.call("requestPermisson android.permission.CAMERA 7");
        game.answerPermission(true, false);
        // The other answer is reported as status 3.
        assertEquals(3, new JSONObject(game.await("requestPermissonResult")).getJSONObject("data").getInt("status"));
        // An interrupted request comes back with empty arrays: it is cancelled, and nothing is reported.
        game.call("requestPermisson android.permission.CAMERA 7");
        // The mark is taken before the empty result, so any message it caused would show up as
        // growth.
        int mark = game.messages().size();
        game.main().onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(mark, game.messages().size());

        game.call("showPermissonDialog");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the work posted by the click has started the settings
        // activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" data URI points the settings screen at this app's own details page.
        assertEquals("package:" + game.main().getPackageName(), settings.getDataString());
    }

    @Test
    public void aToastShowsTheTextAndTheProgressShowsAndCloses() throws Exception {
        GameSession game = new GameSession();
        game.call("showMsg hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        game.call("showProgress wait true");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NLoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // closeProgress dismisses the same dialog that showProgress opened.
        game.call("closeProgress");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeepLinkOrTheInstallReferrerBroadcastGivesTheSdkItsReferrer() throws Exception {
        String link = "zoocity://share?referrer=abc";
        GameSession game = new GameSession(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertTrue(game.main() instanceof MainActivity);
        // The referrer comes from the "referrer" query parameter of the launching VIEW link, and
        // getOpenByUrl returns the whole link.
        assertEquals("abc", ElvaTorSDK.getInstance().getReferrer());
        assertEquals(link, game.call("getOpenByUrl"));

        game.installReferrer("def");
        // The later broadcast replaces the earlier value, so "def" overrides "abc".
        assertEquals("def", ElvaTorSDK.getInstance().getReferrer());
    }

    @Test
    public void theDiagnosisTracesTheHostAndReportsALookupThatFails() throws Exception {
        GameSession game = GameSession.initialised();
        game.call("networkdiagnostics api.dev-env.example");
        JSONObject finished = new JSONObject(game.await("OnNetDiagnoFinished"));
        assertEquals(20000, finished.getInt("code"));
        String traced = finished.getString("data");
        // The host resolves to loopback here. The trace is passed as the assertion message so that
        // a failure prints it.
        assertTrue(traced, traced.contains("resolved to 127.0.0.1") && traced.contains("Connected to 127.0.0.1"));
        // The latest dialog, opened for the diagnosis, is closed by the time the finished message
        // arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A name under the reserved ".invalid" domain never resolves. The diagnosis still finishes
        // and puts the failed lookup in its data.
        game.call("networkdiagnostics nosuch.invalid");
        String failed = new JSONObject(game.await("OnNetDiagnoFinished")).getString("data");
        assertTrue(failed, failed.contains("Lookup of nosuch.invalid failed"));
    }
}
