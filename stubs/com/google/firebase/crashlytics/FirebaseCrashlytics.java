/* Stand-in for Firebase Crashlytics: the user id, custom keys and log lines a crash report would carry are written to the log while collection is on. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Kept in memory only; Crashlytics persists this setting across app runs.
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        write("setUserId " + id);
    }

    public void setCustomKey(String key, int value) {
        write("setCustomKey " + key + "=" + value);
    }

    public void setCustomKey(String key, String value) {
        write("setCustomKey " + key + "=" + value);
    }

    public void log(String message) {
        write("log " + message);
    }

    private void write(String line) {
        if (collectionEnabled) {
            Log.i("FirebaseCrashlytics", line);
        }
    }
}
