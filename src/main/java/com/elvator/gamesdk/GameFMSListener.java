/*
 * Receives Firebase Cloud Messaging callbacks and forwards chat-message pushes to Unity. When a
 * data message's "elva" field is "yes", its "body" field is sent to the Unity object "SDKHelper"
 * through the NewMessageArrived method. Other payloads are only logged.
 */
package com.elvator.gamesdk;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

public class GameFMSListener extends FirebaseMessagingService {
    public static final String TAG = "GameFMSListener";

    @Override
    public void onNewToken(String token) {
        // The new token is only passed to the base class; it is not stored or sent anywhere here.
        super.onNewToken(token);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Calling equals on the constant avoids a null check when the "elva" field is absent.
            if ("yes".equals(remoteMessage.getData().get("elva"))) {
                Log.i("AIHelpNewMessageArrived", remoteMessage.getData().get("body"));
                UnityPlayer.UnitySendMessage("SDKHelper", "NewMessageArrived", remoteMessage.getData().get("body"));
            }
        }

        Log.d(TAG, "--------------RemoteMessage: " + remoteMessage.getData());
        // Data-only messages carry no notification part
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
