// Stand-in for Unity's engine activity (com.unity3d.player.UnityPlayerActivity): a plain Activity,
// so the project's StarUnityActivity runs without the engine. It renders nothing.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
