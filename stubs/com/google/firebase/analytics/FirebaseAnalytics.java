/* Stand-in for Firebase Analytics: events and user properties are written to the log while collection is on. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Events and user properties are only written to the log as text, never sent anywhere, unlike
 * Firebase Analytics, which uploads them; the context given to getInstance is ignored in this
 * stub.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs e.g. "logEvent level_start {level=3}". */
    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Map<String, Object> map = new TreeMap<>();
            // A null params Bundle throws a NullPointerException here, whereas the real logEvent
            // accepts null parameters.
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
            Log.i(TAG, "logEvent " + name + " " + map);
        }
    }

    public void setUserProperty(String name, String value) {
        if (collectionEnabled) {
            Log.i(TAG, "setUserProperty " + name + "=" + value);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public static class Event {
        public static final String ADD_PAYMENT_INFO = "add_payment_info";
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String PRESENT_OFFER = "present_offer";
        public static final String APP_OPEN = "app_open";
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String LEVEL_START = "level_start";
        public static final String LEVEL_END = "level_end";
        public static final String LEVEL_UP = "level_up";
        public static final String LOGIN = "login";
        public static final String POST_SCORE = "post_score";
        public static final String SHARE = "share";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String LOCATION_ID = "location_id";
        public static final String QUANTITY = "quantity";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String LEVEL = "level";
        public static final String LEVEL_NAME = "level_name";
        public static final String SUCCESS = "success";
        public static final String METHOD = "method";
        public static final String SCORE = "score";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ACHIEVEMENT_ID = "achievement_id";
    }
}
