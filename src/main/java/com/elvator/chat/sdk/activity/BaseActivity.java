/*
 * Base screen for the SDK that tracks every live instance in a shared static stack and installs a
 * socket listener for forced-offline notices. Each onCreate registers the newest screen as
 * listener owner. When the socket reports going offline, a dialog is shown on the UI thread, and
 * its confirm button finishes every tracked screen. onDestroy drops the screen from the stack and
 * clears the listener only when that screen is the current owner.
 */
package com.elvator.chat.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.common.tools.ImmersionBarUtils;
import com.elvator.chat.sdk.common.tools.WCommonUtil;
import com.elvator.chat.sdk.http.ConnectionUtil;
import com.star.union.network.utils.Logger;
import com.elvator.chat.sdk.socket.SocketUtil;

import java.util.Iterator;
import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {

    private Activity activity;
    /**
     * Shared by every subclass; entries join in onCreate and leave in onDestroy or through exitAllActivity.
     */
    protected static Stack<BaseActivity> activityList = new Stack<>();
    /**
     * The screen whose offline listener is currently installed.
     */
    private static BaseActivity listenerOwner;

    /**
     * Walks the stack with an explicit iterator so entries can be removed during the loop. finish
     * only schedules destruction, so the later remove in onDestroy finds the entry already gone.
     */
    public synchronized static void exitAllActivity() {
        Iterator<BaseActivity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            iterator.remove();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onBackPressed() {
        // Any exception from the default back handling is discarded rather than crashing the
        // screen.
        try {
            super.onBackPressed();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBarUtils.INSTANCE.setStatusBarColor(this, R.color.white);
        activity = this;
        activityList.add(this);

        // Each new screen hands the application context, not itself, to the shared chat helper.
        StarChatUtil.getInstance().setContext(getApplicationContext());

        // Account logged in elsewhere: show a dialog that closes all activities
        listenerOwner = this;
        SocketUtil.getInstance(BaseActivity.this).setConnectListener((code, message) -> {
            Logger.d(code + "<<收到离线指令>>message:" + message);
            // Switches to the UI thread before building the dialog, which the view system
            // requires.
            ConnectionUtil.getInstance().runOnUIThread(() -> {
                WCommonUtil.INSTANCE.createAlertDialog(getActivity(), getResources().getString(R.string.offline_tip), this.getString(R.string.star_yourAccountHasBeenLoggedInOnAnotherDevice), null,
                        getResources().getString(R.string.confirm), false, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitAllActivity();
                            }
                        });
            });
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityList.remove(this);
        // Clears the listener only if this screen installed it, leaving none
        // until another is created.
        if (listenerOwner == this) {
            listenerOwner = null;
            SocketUtil.getInstance(BaseActivity.this).setConnectListener(null);
        }
    }
}
