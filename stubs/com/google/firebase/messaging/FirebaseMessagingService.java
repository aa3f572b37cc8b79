/* Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: hands what the host sends to the hooks below. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** An intent with a "token" extra is a new token; any other is a message built from its extras. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent.getStringExtra("token");
        if (token != null) {
            onNewToken(token);
        } else {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras == null ? Bundle.EMPTY : extras));
        }
        // onDeletedMessages is never called here, unlike the real service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** New registration token. */
    public void onNewToken(String token) {
    }

    /** Messages were deleted on the server. */
    public void onDeletedMessages() {
    }
}
