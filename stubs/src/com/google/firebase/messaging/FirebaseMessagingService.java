// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): a plain Service; an intent
// the device starts it with is handed on like the real one does: "com.google.firebase.messaging.NEW_TOKEN" (extra
// "token") to onNewToken, any other to onMessageReceived as a RemoteMessage of the intent's extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                // Runs on the main thread here; the library calls it on a background thread.
                onMessageReceived(new RemoteMessage(intent.getExtras() != null ? intent.getExtras() : new Bundle()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
