package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-arms the three reminder alarms after a reboot from their stored due times, since alarms set
 * with AlarmManager do not survive a restart.
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long days = ReminderAlarms.getStamp(context, "ServerDayStamp");
        // A stored stamp of 0 means no reminder is pending, so nothing is rescheduled or shown.
        if (days > 0) {
            if (days - System.currentTimeMillis() > 0) {
                // The remaining milliseconds are turned into whole seconds; the scheduler
                // multiplies back by 1000, so up to 999 ms is dropped.
                ReminderAlarms.scheduleSevenDay(context, (days - System.currentTimeMillis()) / 1000);
            } else {
                // A due time that passed while the device was off is shown at once instead of
                // being rescheduled.
                ReminderAlarms.notifySevenDay(context);
            }
        }

        long night = ReminderAlarms.getStamp(context, "NinePMStamp");
        if (night > 0) {
            if (night - System.currentTimeMillis() > 0) {
                ReminderAlarms.scheduleNinePM(context, (night - System.currentTimeMillis()) / 1000);
            } else {
                ReminderAlarms.notifyNinePM(context);
            }
        }

        long travel = ReminderAlarms.getStamp(context, "TravelBackStamp");
        if (travel > 0) {
            if (travel - System.currentTimeMillis() > 0) {
                ReminderAlarms.scheduleTravelBack(context, (travel - System.currentTimeMillis()) / 1000);
            } else {
                ReminderAlarms.notifyTravelBack(context);
            }
        }
    }
}
