/*
 * Wraps Firebase for the game. The constructor initializes Firebase, takes the Analytics and
 * Remote Config handles, sets Remote Config defaults from a resource and starts a fetch whose
 * outcome is passed to EzAppUtils. Each ...FA method maps its arguments onto a standard or custom
 * Analytics event through logEvent, which packs name/value pairs into a Bundle. The Remote Config
 * getters read the active values, and the consent dialog and the EEA check use the activity given
 * to the constructor.
 */
package com.valberia.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.Event;
import com.google.firebase.analytics.FirebaseAnalytics.Param;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jaldatec.bubblebirdrescue2.R;

/**
 * Firebase Analytics events, Remote Config values and the data collection consent for the game.
 * The last one constructed is reachable through {@link #instance}.
 */
public class FirebaseHelper
{
    /**
     * Overwritten by each constructor call; isLocationInEeaOrUnknown reads it, so a helper must
     * exist before that call.
     */
    public static FirebaseHelper instance = null;

    private final Activity activity;
    private final FirebaseAnalytics firebaseAnalytics;
    private final FirebaseRemoteConfig remoteConfig;

    public FirebaseHelper(Activity activity) {
        instance = this;
        this.activity = activity;
        // Firebase is initialized before the Analytics and Remote Config instances are taken from
        // it.
        FirebaseApp.initializeApp(activity);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults are set before fetchAndActivate, so the getters have values while the fetch
        // runs or after it fails.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Native code is told when the fetch ends; on failure the defaults stay active.
        remoteConfig.fetchAndActivate().addOnCompleteListener(
                task -> EzAppUtils.onFetchRemoteConfigDone(task.isSuccessful()));
    }

    /** Logs an event; params are name/value pairs, values being String, Long or another Number (sent as double). */
    private void logEvent(String event, Object... params) {
        Bundle bundle = new Bundle();
        // params alternate name and value, so i steps by two; an odd count makes params[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            String name = (String) params[i];
            Object value = params[i + 1];
            // Long is tested before Number so that whole counts stay longs; a Float such as 2.5f
            // falls to the Number branch and is stored as the double 2.5.
            if (value instanceof Long) {
                bundle.putLong(name, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(name, ((Number) value).doubleValue());
            } else {
                // Any value that is not a Number is cast to String, so another type throws
                // ClassCastException; null fails both instanceof tests and is stored as a null
                // string.
                bundle.putString(name, (String) value);
            }
        }
        firebaseAnalytics.logEvent(event, bundle);
    }

    public void addPaymentInfoFA(String currency, float value) {
        // The float value reaches the bundle as a double through logEvent.
        logEvent(Event.ADD_PAYMENT_INFO, Param.CURRENCY, currency, Param.VALUE, value);
    }

    public void addToCarTFA(String item_id, String item_name, String location_id, long quantity, float value) {
        logEvent(Event.ADD_TO_CART, Param.ITEM_ID, item_id, Param.ITEM_NAME, item_name,
                Param.LOCATION_ID, location_id, Param.QUANTITY, quantity, Param.VALUE, value);
    }

    public void presentOfferFA(String item_id, String item_name, String location_id, long quantity, float value) {
        logEvent(Event.PRESENT_OFFER, Param.ITEM_ID, item_id, Param.ITEM_NAME, item_name,
                Param.LOCATION_ID, location_id, Param.QUANTITY, quantity, Param.VALUE, value);
    }

    public void appOpenFA() {
        logEvent(Event.APP_OPEN);
    }

    public void earnVirtualCurrencyFA(String item_name, long value) {
        logEvent(Event.EARN_VIRTUAL_CURRENCY, Param.VIRTUAL_CURRENCY_NAME, item_name, Param.VALUE, value);
    }

    public void spendVirtualCurrencyFA(String item_name, String vcu_name, long value) {
        logEvent(Event.SPEND_VIRTUAL_CURRENCY, Param.ITEM_NAME, item_name,
                Param.VIRTUAL_CURRENCY_NAME, vcu_name, Param.VALUE, value);
    }

    public void levelStartFA(long level_id) {
        logEvent(Event.LEVEL_START, Param.LEVEL, level_id);
    }

    public void levelEndFA(String level_name, long success) {
        logEvent(Event.LEVEL_END, Param.LEVEL_NAME, level_name, Param.SUCCESS, success);
    }

    public void levelUpFA(long score) {
        logEvent(Event.LEVEL_UP, Param.SCORE, score);
    }

    public void loginFA(String method) {
        logEvent(Event.LOGIN, Param.METHOD, method);
    }

    public void postScoreFA(long high_score, long score) {
        // score goes under the standard SCORE key and high_score under a custom "high_score" key,
        // in the opposite order to the parameters.
        logEvent(Event.POST_SCORE, Param.SCORE, score, "high_score", high_score);
    }

    public void shareFA(String client, String title, String item_id) {
        logEvent(Event.SHARE, Param.METHOD, client, Param.CONTENT_TYPE, title, Param.ITEM_ID, item_id);
    }

    public void unlockAchievementFA(String achievement_id) {
        logEvent(Event.UNLOCK_ACHIEVEMENT, Param.ACHIEVEMENT_ID, achievement_id);
    }

    public void conversionStartFA(String imei) {
        // Event names that have no Event constant are passed as plain strings.
        logEvent("conversionStart", "imei", imei);
    }

    public void conversionSucessFA(String productid) {
        logEvent("conversionSucess", Param.ITEM_ID, productid);
    }

    public void customEventFA(String event_name, String key) {
        // The caller chooses the event name; its one parameter always goes under "key".
        logEvent(event_name, "key", key);
    }

    public void selectContent(String content_type, String item_id, String item_name) {
        logEvent(Event.SELECT_CONTENT, Param.CONTENT_TYPE, content_type, Param.ITEM_ID, item_id,
                Param.ITEM_NAME, item_name);
    }

    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    // Unknown keys answer the type's empty value.
    public String getRemoteConfigString(String key) {
        return remoteConfig.getString(key);
    }

    public long getRemoteConfigLong(String key) {
        return remoteConfig.getLong(key);
    }

    public boolean getRemoteConfigBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    public double getRemoteConfigDouble(String key) {
        return remoteConfig.getDouble(key);
    }

    public byte[] getRemoteConfigByteArray(String key) {
        return remoteConfig.getByteArray(key);
    }

    /** Asks the player whether analytics data may be collected and applies the answer. */
    public void showCollectConsent() {
        // Only the two buttons change the Analytics collection setting; closing the dialog any
        // other way leaves it as it was.
        new AlertDialog.Builder(activity)
                .setTitle("Data collection")
                .setMessage("Allow us to collect usage data to improve the game?")
                .setPositiveButton("Allow", (dialog, which) -> firebaseAnalytics.setAnalyticsCollectionEnabled(true))
                .setNegativeButton("Deny", (dialog, which) -> firebaseAnalytics.setAnalyticsCollectionEnabled(false))
                .show();
    }

    public static boolean isLocationInEeaOrUnknown() {
        // Static, but it reads the activity of the last constructed helper.
        return ConsentInformation.getInstance(instance.activity).isRequestLocationInEeaOrUnknown();
    }
}
