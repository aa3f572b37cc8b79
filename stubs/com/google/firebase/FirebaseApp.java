/* Stand-in for Firebase's FirebaseApp: holds the application context the other Firebase stand-ins read resources from. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static FirebaseApp getInstance() {
        // Null before initializeApp; Firebase throws instead.
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
