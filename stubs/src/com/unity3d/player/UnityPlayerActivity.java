// Stand-in for Unity's engine activity (com.unity3d.player.UnityPlayerActivity): a plain Activity,
// so the project's StarUnityActivity runs without the engine. It renders nothing. Like Unity's, it makes a new
// intent (a deep link, a notification opened while running) the activity's intent.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's UnityPlayer sets this when it is constructed; there is no player here, so
        // onCreate sets it instead.
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
