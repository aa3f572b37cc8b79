/*
 * Shows the seven-day reminder through ReminderAlarms when its scheduled alarm broadcast fires.
 */
package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SevenDayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderAlarms.notifySevenDay(context);
    }
}
