// Stand-in for Unity's com.unity3d.player.UnityPlayer: the current activity, and UnitySendMessage,
// which prints each message on one line and keeps it, so the host example and tests can read what
// the game would have received.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent so far, as "gameObject method payload". */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        String line = gameObject + " " + method + " " + payload;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UNITY " + line);
    }
}
