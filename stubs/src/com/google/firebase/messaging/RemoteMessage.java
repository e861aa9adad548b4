// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging), built from the push's extras
// like the real one: "google.message_id", notification keys "gcm.n.*", every other key is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            if (v instanceof String && !k.startsWith("google.") && !k.startsWith("gcm.")
                    && !k.equals("from") && !k.equals("message_type") && !k.equals("collapse_key")) {
                data.put(k, (String) v);
            }
        }
        return data;
    }

    /**
     * Gives a notification when a title or body key is present; firebase-messaging instead checks
     * the "gcm.n.e" flag and also reads the older "gcm.notification." keys.
     */
    public Notification getNotification() {
        return bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body") ? new Notification(bundle) : null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) { this.bundle = bundle; }

        public String getTitle() { return bundle.getString("gcm.n.title"); }

        public String getBody() { return bundle.getString("gcm.n.body"); }

        public String getClickAction() { return bundle.getString("gcm.n.click_action"); }
    }
}
