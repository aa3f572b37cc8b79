/*
 * Schedules, cancels and shows three one-shot reminders: seven-day, nine PM and travel back. Each
 * reminder has its own broadcast request code, its own receiver class and a shared-preferences
 * key. That key holds the absolute due time in milliseconds, or 0 when nothing is pending. The
 * schedule methods write the stamp, while the cancel and notify methods reset it to 0.
 * BootCompleteReceiver reads the stamps to rebuild alarms. All three notify methods post through
 * showNotification under one notification id, so a newer reminder replaces an older one.
 */
package com.valberia.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jaldatec.bubblebirdrescue2.GameApp;
import com.jaldatec.bubblebirdrescue2.R;

public class ReminderAlarms {

    public static void scheduleSevenDay(Context context, long delaySec) {

        // Request code 23319 and the SevenDayReceiver intent identify this alarm. cancelSevenDay
        // builds the same pair so it matches. Cancelling first ensures only one seven-day alarm is
        // pending.
        PendingIntent pend = PendingIntent.getBroadcast(context, 23319, new Intent(context, SevenDayReceiver.class), 0);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pend);
        // RTC counts wall-clock time and does not wake the device; the alarm is delivered once it
        // is awake. A delay of 3600 s gives a due time of now plus 3,600,000 ms.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delaySec * 1000, pend);
        // Reads the clock a second time, so the stored stamp can differ from the alarm time by a
        // few milliseconds. BootCompleteReceiver relies on this stamp to rebuild the alarm.
        setStamp(context,"ServerDayStamp",System.currentTimeMillis() + delaySec*1000);

    }

    public static void scheduleNinePM(Context context, long delaySec) {

        // Uses a request code different from the other two reminders, so scheduling one never
        // cancels another.
        PendingIntent pend = PendingIntent.getBroadcast(context, 23320, new Intent(context, NinePMReceiver.class), 0);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pend);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delaySec * 1000, pend);

        setStamp(context,"NinePMStamp",System.currentTimeMillis() + delaySec*1000);
    }

    public static void scheduleTravelBack(Context context, long delaySec) {

        // Request code 23321 pairs with TravelBackReceiver; cancelTravelBack must use the same
        // pair.
        PendingIntent pend = PendingIntent.getBroadcast(context, 23321, new Intent(context, TravelBackReceiver.class), 0);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pend);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delaySec * 1000, pend);

        setStamp(context,"TravelBackStamp",System.currentTimeMillis() + delaySec*1000);
        Log.e("reminder1", "registerTravelBackTimer:" + delaySec);
    }

    /**
     * Cancelling needs an equal pending intent, not the original object, so it is rebuilt here
     * with the same code and receiver.
     */
    public static void cancelSevenDay(Context context) {
        PendingIntent pend = PendingIntent.getBroadcast(context, 23319, new Intent(context, SevenDayReceiver.class), 0);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pend);
        // A zero stamp makes BootCompleteReceiver skip this reminder after a restart.
        setStamp(context,"ServerDayStamp",0);
    }

    public static void cancelNinePM(Context context) {
        PendingIntent pend = PendingIntent.getBroadcast(context, 23320, new Intent(context, NinePMReceiver.class), 0);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pend);
        setStamp(context,"NinePMStamp",0);
    }

    public static void cancelTravelBack(Context context) {
        PendingIntent pend = PendingIntent.getBroadcast(context, 23321, new Intent(context, TravelBackReceiver.class), 0);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pend);
        setStamp(context,"TravelBackStamp",0);
    }

    public static void notifySevenDay(Context context) {
        String title = context.getString(R.string.alarm_SevenDay_title);
        String description = context.getString(R.string.alarm_SevenDay_desc);

        showNotification(context, title, description );
        // Cleared after showing, so a reboot does not show the same reminder again.
        setStamp(context,"ServerDayStamp",0);
    }

    public static void notifyNinePM(Context context) {
        String title = context.getString(R.string.alarm_NinePM_title);
        String description = context.getString(R.string.alarm_NinePM_desc);

        showNotification(context, title, description );
        setStamp(context,"NinePMStamp",0);
    }

    public static void notifyTravelBack(Context context) {
        String title = context.getString(R.string.alarm_TravelBack_title);
        String description = context.getString(R.string.alarm_TravelBack_desc);

        showNotification(context, title, description );
        setStamp(context,"TravelBackStamp",0);
    }

    /**
     * Up to API 25 the builder is used without a channel; from API 26 a channel is required and is
     * created before posting. Both branches open GameApp on tap and post under the fixed id
     * 1230518.
     */
    public static void showNotification(Context context, String title,String description ) {

        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
        {
            PendingIntent pi = PendingIntent.getActivity(context, 0,
                    new Intent(context, GameApp.class), 0);
            Notification.Builder mBuilder = new Notification.Builder(context);
            mBuilder.setContentIntent(pi);
            mBuilder.setAutoCancel(false);
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
            mBuilder.setTicker(description);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(description);
            // This call comes after the earlier setAutoCancel(false), so auto-cancel is what takes
            // effect.
            mBuilder.setAutoCancel(true);
            Notification notify = mBuilder.build();
            // The pattern alternates off and on durations in ms: wait 0, vibrate 100, pause 200,
            // vibrate 300.
            notify.vibrate = new long[] {0,100,200,300};
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling the fixed id first removes any reminder still showing, so the new one is
            // posted fresh.
            notificationManager.cancel(1230518);
            notificationManager.notify(1230518, notify);
        }
        else {
            PendingIntent pi = PendingIntent.getActivity(context, 0,
                    new Intent(context, GameApp.class), 0);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "kudo";
            // Creating an existing channel id again is allowed, so this runs on every reminder.
            NotificationChannel mNotificationChannel = new NotificationChannel(id, "kudo_bubblebird", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mNotificationChannel);

            Notification notification = new Notification.Builder(context, id)
                    .setContentIntent(pi)
                    .setTicker(description)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setSmallIcon(R.drawable.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                    .setStyle(new Notification.MediaStyle())
                    .setAutoCancel(true)
                    .build();
            notificationManager.cancel(1230518);
            notificationManager.notify(1230518, notification);
        }
    }


    public static long getStamp(Context context, String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key returns 0, the same as a cleared or cancelled reminder.
        return preferences.getLong(name, 0);
    }


    public static void setStamp(Context context, String name, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(name, value);
        // commit writes before returning, so the stamp is stored even if the process ends right
        // after.
        editor.commit();
    }
}
