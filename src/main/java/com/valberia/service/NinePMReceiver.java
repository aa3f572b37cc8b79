/*
 * Shows the nine PM reminder through ReminderAlarms when its alarm broadcast fires.
 */
package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NinePMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderAlarms.notifyNinePM(context);
    }
}
