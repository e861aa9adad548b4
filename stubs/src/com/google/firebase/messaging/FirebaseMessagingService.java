// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): a plain Service whose
// callbacks a test or host calls with a RemoteMessage or a token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public final IBinder onBind(Intent intent) { return null; }
}
