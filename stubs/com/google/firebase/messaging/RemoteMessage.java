/* Stand-in for Firebase Cloud Messaging's RemoteMessage: sender, data payload and optional notification built from a Bundle. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    /** "from" is the sender, "body" the notification body; all other string extras are data. */
    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        String body = extras.getString("body");
        notification = body == null ? null : new Notification(body);
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Keys such as google.* stay in data here; FCM leaves them out.
            if (value instanceof String && !key.equals("from") && !key.equals("body")) {
                data.put(key, (String) value);
            }
        }
    }

    /** Sender. */
    public String getFrom() {
        return from;
    }

    /** Data payload. */
    public Map<String, String> getData() {
        return data;
    }

    /** Notification payload, or null. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** Body. */
        public String getBody() {
            return body;
        }
    }
}
