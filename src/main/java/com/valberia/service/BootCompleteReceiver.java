/*
 * When its broadcast arrives, restores the three reminder alarms from the due times that
 * ReminderAlarms keeps in shared preferences. A stamp still in the future is rescheduled for the
 * time that remains, and a stamp already past is shown at once. A zero stamp means nothing is
 * pending and is skipped.
 */
package com.valberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long sevenDayDue = ReminderAlarms.getStamp(context, "ServerDayStamp");
        if (sevenDayDue > 0) {
            if (sevenDayDue - System.currentTimeMillis() > 0) {
                // The remaining milliseconds are cut down to whole seconds, and scheduleSevenDay
                // then writes a new stamp. For example, 90,500 ms ahead becomes 90 s, so the alarm
                // can move up to a second earlier.
                ReminderAlarms.scheduleSevenDay(context, (sevenDayDue - System.currentTimeMillis()) / 1000);
            } else {
                // notifySevenDay clears the stamp, so a later restore skips this reminder.
                ReminderAlarms.notifySevenDay(context);
            }
        }

        long ninePMDue = ReminderAlarms.getStamp(context, "NinePMStamp");
        if (ninePMDue > 0) {
            if (ninePMDue - System.currentTimeMillis() > 0) {
                ReminderAlarms.scheduleNinePM(context, (ninePMDue - System.currentTimeMillis()) / 1000);
            } else {
                ReminderAlarms.notifyNinePM(context);
            }
        }

        long travelBackDue = ReminderAlarms.getStamp(context, "TravelBackStamp");
        if (travelBackDue > 0) {
            if (travelBackDue - System.currentTimeMillis() > 0) {
                ReminderAlarms.scheduleTravelBack(context, (travelBackDue - System.currentTimeMillis()) / 1000);
            } else {
                ReminderAlarms.notifyTravelBack(context);
            }
        }
    }
}
