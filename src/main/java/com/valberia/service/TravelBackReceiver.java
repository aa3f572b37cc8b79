/*
 * Logs and then shows the travel-back reminder through ReminderAlarms, which clears its stored
 * stamp, whenever its alarm broadcast arrives.
 */
package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TravelBackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("reminder1", "TravelBackReceiver");
        ReminderAlarms.notifyTravelBack(context);
    }
}
