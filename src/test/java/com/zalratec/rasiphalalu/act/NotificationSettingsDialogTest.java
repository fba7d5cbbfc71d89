/*
 * Robolectric test for the notification settings dialog opened from the Choose Rashi menu. Save
 * writes the enable flag, the rashi index and the enable date to the user preferences, then
 * schedules or cancels a repeating alarm. Cancel closes the dialog and writes nothing. Each
 * reopening reads its initial state back from what was last saved.
 */
package com.zalratec.rasiphalalu.act;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsDialogTest {

    /**
     * The dialog is taken from ShadowDialog.getLatestDialog, so it must be the last dialog shown.
     * Each call builds a new one.
     */
    static NotificationSettingsDialog openFromMenu(ChooseRashi chooseRashi) {
        Menu menu = new RoboMenu(chooseRashi);
        chooseRashi.onCreateOptionsMenu(menu);
        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.notification_settings));
        return (NotificationSettingsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void saveStoresTheChoiceAndSchedulesOrCancelsTheAlarmCancelStoresNothing() {
        ChooseRashi chooseRashi = ChooseRashiTest.openChooseRashi();
        SharedPreferences prefs = ChooseRashiTest.userPrefs();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) chooseRashi.getSystemService(Context.ALARM_SERVICE));

        NotificationSettingsDialog dialog = openFromMenu(chooseRashi);
        CheckBox enable = dialog.findViewById(R.id.checkEnableNotification);
        Spinner rashi = dialog.findViewById(R.id.spnRashiName);
        // With fresh preferences the dialog opens checked and on the first rashi.
        assertTrue(enable.isChecked());
        assertEquals(0, rashi.getSelectedItemPosition());
        rashi.setSelection(4);
        dialog.findViewById(R.id.butSave).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean(AppConstants.keyDailyNotification, false));
        assertEquals(4, prefs.getInt(AppConstants.keyRashiIndex, -1));
        Calendar now = Calendar.getInstance();
        // The date string uses the same unpadded date, zero-based month and year form that the
        // first grid tap stores.
        assertEquals("" + now.get(Calendar.DATE) + now.get(Calendar.MONTH) + now.get(Calendar.YEAR),
                prefs.getString(AppConstants.keyNotificationEnableDate, ""));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm repeats hourly and fires a broadcast with the daily prediction action, as its
        // saved PendingIntent shows.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertEquals("MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC", shadowOf(alarm.operation).getSavedIntent().getAction());

        dialog = openFromMenu(chooseRashi);
        enable = dialog.findViewById(R.id.checkEnableNotification);
        rashi = dialog.findViewById(R.id.spnRashiName);
        assertTrue(enable.isChecked());
        // The reopened dialog shows the saved rashi 4, not the default.
        assertEquals(4, rashi.getSelectedItemPosition());
        rashi.setSelection(8);
        dialog.findViewById(R.id.butCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel left the saved index at 4 even though the spinner had moved to 8.
        assertEquals(4, prefs.getInt(AppConstants.keyRashiIndex, -1));

        dialog = openFromMenu(chooseRashi);
        ((CheckBox) dialog.findViewById(R.id.checkEnableNotification)).setChecked(false);
        dialog.findViewById(R.id.butSave).performClick();
        assertFalse(prefs.getBoolean(AppConstants.keyDailyNotification, true));
        // Saving with the box unchecked stores false, and no scheduled alarm remains.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
