/*
 * Robolectric tests of the three reminder timers and the FCM message service. Each timer registers
 * an alarm and stores its due time as a stamp under its own key; cancelling or firing clears the
 * stamp, and firing posts notification 1230518. A boot broadcast re-arms future stamps and fires
 * past ones at once. Push messages are checked by starting the app's messaging service directly.
 */
package com.valberia.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.valberia.service.ReminderAlarms.*;

import android.app.*;
import android.content.*;
import com.jaldatec.bubblebirdrescue2.*;
import com.valberia.helper.EzAppUtils;
import java.util.function.IntConsumer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmsTest {
    GameApp app;
    ShadowAlarmManager alarms;
    ShadowNotificationManager notes;
    /**
     * Parallel arrays: in each, index 0, 1 and 2 is the seven-day, nine-PM and travel-back timer.
     */
    String[] keys = {"ServerDayStamp", "NinePMStamp", "TravelBackStamp"};
    IntConsumer[] reg = {EzAppUtils::registerSevenDayTimer, EzAppUtils::registerNinePMTimer, EzAppUtils::registerTravelBackTimer};
    Runnable[] cancel = {EzAppUtils::cancelSevenDayTimer, EzAppUtils::cancelNinePMTimer, EzAppUtils::cancelTravelBackTimer};
    int[] titles = {R.string.alarm_SevenDay_title, R.string.alarm_NinePM_title, R.string.alarm_TravelBack_title};
    int[] descs = {R.string.alarm_SevenDay_desc, R.string.alarm_NinePM_desc, R.string.alarm_TravelBack_desc};

    @Before
    public void setUp() {
        app = GameHost.start().get();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        notes = shadowOf(app.getSystemService(NotificationManager.class));
    }

    void assertNote(int id, String title, String text) {
        Notification n = notes.getNotification(id);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void timersScheduleCancelAndFire() throws Exception {
        for (int i = 0; i < 3; i++) {
            // The register argument is in seconds: i = 0 passes 2000, so the alarm is due
            // 2,000,000 ms from now, within a 1000 ms tolerance.
            long due = System.currentTimeMillis() + (i + 2) * 1000_000L;
            reg[i].accept((i + 2) * 1000);
            assertEquals(due, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000.0);
            assertEquals(due, getStamp(app, keys[i]), 1000.0);
            cancel[i].run();
            assertNull(alarms.peekNextScheduledAlarm());
            assertEquals(0, getStamp(app, keys[i]));
            reg[i].accept(60);
            // Sends the alarm's PendingIntent at once instead of advancing the clock.
            alarms.getNextScheduledAlarm().operation.send();
            ShadowLooper.idleMainLooper();
            assertNote(1230518, app.getString(titles[i]), app.getString(descs[i]));
            // Firing clears the stamp, as cancelling does.
            assertEquals(0, getStamp(app, keys[i]));
        }
    }

    @Test
    public void bootRearmsFutureShowsPastIgnoresNone() {
        long due = System.currentTimeMillis() + 5000_000L;
        // Timer 0 is due in the future, timer 1 is already past and timer 2 has no stamp.
        setStamp(app, keys[0], due);
        setStamp(app, keys[1], System.currentTimeMillis() - 1);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Only the future stamp is re-armed; the past one is shown right away and cleared.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(due, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000.0);
        assertEquals(due, getStamp(app, keys[0]), 1000.0);
        assertNote(1230518, app.getString(titles[1]), app.getString(descs[1]));
        assertEquals(0, getStamp(app, keys[1]) + getStamp(app, keys[2]));
    }

    @Test
    public void pushWithBodyNotifiesDataOnlyDoesNot() throws Exception {
        // Finds the app's FCM service class by resolving the MESSAGING_EVENT action within its own
        // package.
        String si = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name;
        Class<? extends Service> cls = Class.forName(si).asSubclass(Service.class);
        Robolectric.buildService(cls, new Intent().putExtra("from", "s").putExtra("k", "v")).create().startCommand(0, 1);
        // A data-only message (no body extra) posts nothing; one with a body posts notification 0,
        // titled FCM Message, which opens GameApp.
        assertEquals(0, notes.size());
        Robolectric.buildService(cls, new Intent().putExtra("from", "s").putExtra("body", "Hi")).create().startCommand(0, 2);
        assertNote(0, "FCM Message", "Hi");
        Intent open = shadowOf(notes.getNotification(0).contentIntent).getSavedIntent();
        assertEquals(GameApp.class.getName(), open.getComponent().getClassName());
    }
}
