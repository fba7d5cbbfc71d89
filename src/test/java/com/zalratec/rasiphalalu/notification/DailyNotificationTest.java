/*
 * Tests the daily reminder: the alarm set by AppUtils.scheduleDailyReminder fires a broadcast that
 * fetches today's prediction for the saved rashi and posts it as a notification. setUp turns the
 * reminder on with rashi index 3, and localHourNow sets the default time zone so that a chosen
 * local hour is the current one; tearDown restores the zone. The tests check that at noon exactly
 * one notification is posted and that a later connectivity broadcast adds none, that at three
 * nothing is fetched or posted, and that a boot broadcast schedules the alarm again.
 */
package com.zalratec.rasiphalalu.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.act.ActDailyMonthlyWeeklyPredictions;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.TimeZone;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    @Rule
    public final AppFlow.Server replacement = new AppFlow.Server();
    final TimeZone zone = TimeZone.getDefault();
    final Context context = AppFlow.context();
    ShadowNotificationManager notifications;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // The receiver's work runs on the thread that starts it, so that its end can be waited for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Rashi index 3 is Cancer, as the expected title shows.
        context.getSharedPreferences(AppConstants.userRashiPrefName, 0).edit()
                .putBoolean(AppConstants.keyDailyNotification, true).putInt(AppConstants.keyRashiIndex, 3).commit();
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Chooses a time zone in which it is now the given hour. */
    static void localHourNow(int hour) {
        // Example: at 20 UTC, asking for hour 3 gives -17, below -12, so 24 is added to make +7,
        // and GMT+07:00 then reads 3 o'clock.
        int offset = hour - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
        // %+03d gives a sign and at least two digits, for example +07 or -05, which forms an ID
        // such as GMT+07:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    void fireAlarm() throws Exception {
        // Sends the next scheduled alarm's PendingIntent directly, as if its time had come, then
        // runs the work it queued.
        alarms.getNextScheduledAlarm().operation.send();
        RunApp.idle();
    }

    @Test
    public void fromSevenTheAlarmPostsTheRashisPredictionOnceADay() throws Exception {
        localHourNow(12);
        AppUtils.scheduleDailyReminder(context);
        fireAlarm();

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        // The title and the text name the day in d MMMM yyyy form with English month names.
        String day = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(new java.util.Date());
        assertEquals("Cancer - " + day, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("Cancer: the stars for " + day));
        // No '<' may remain, so markup from the feed must not reach the notification text.
        assertFalse(text, text.contains("<"));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActDailyMonthlyWeeklyPredictions.class.getName(), opens.getComponent().getClassName());
        // The opened screen gets the saved rashi index and prediction type 0.
        assertEquals(3, opens.getIntExtra("RASHI_INDEX", -1));
        assertEquals(0, opens.getIntExtra("PREDICTION_TYPE", -1));
        assertEquals(1, replacement.server.requests.size());

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // A connectivity broadcast after today's notification must neither fetch again nor post a
        // second one.
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        RunApp.idle();
        assertEquals(0, notifications.size());
        assertEquals(1, replacement.server.requests.size());
    }

    @Test
    public void beforeSevenNothingIsPostedAndBootSchedulesTheAlarmAgain() throws Exception {
        // At 3 local time the alarm still fires, but before seven neither a request nor a
        // notification follows.
        localHourNow(3);
        AppUtils.scheduleDailyReminder(context);
        fireAlarm();
        assertEquals(0, notifications.size());
        assertTrue(replacement.server.requests.isEmpty());

        // The alarm is cancelled by this name, so only the boot broadcast can bring it back.
        AppUtils.cancelAlarm(context, "MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC");
        assertNull(alarms.getNextScheduledAlarm());
        context.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
        RunApp.idle();
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
