/*
 * Dialog for turning the daily notification on or off and choosing the rashi it uses. onCreate
 * loads both values from the user rashi preferences (defaulting to enabled and index 0), fills the
 * checkbox and spinner, and wires the two buttons. Save copies the control states back into the
 * fields, writes them with a date stamp, then schedules or cancels the reminder before dismissing;
 * cancel only dismisses. Because the fields are filled in onCreate, the helper methods must not
 * run before the dialog is shown.
 */
package com.zalratec.rasiphalalu.act;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

import java.util.Calendar;

public class NotificationSettingsDialog extends Dialog {
    CheckBox notificationCheckBox;
    /**
     * Copy of the stored flag; the checkbox updates it only on save.
     */
    private boolean notificationEnabled;
    Spinner rashiSpinner;
    /**
     * Stored rashi index, also used as the spinner position; it must be a valid index into
     * rashiNames.
     */
    private int selectedRashi;
    Button saveButton;
    Button cancelButton;
    /**
     * Kept for building the spinner adapter.
     */
    Context context;
    private String[] rashiNames;
    private SharedPreferences prefs;

    public NotificationSettingsDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void applyCheckBoxState() {
        notificationCheckBox.setChecked(notificationEnabled);
    }

    /**
     * The spinner shows RashiSpinnerAdapter rows and starts at the stored index.
     */
    private void populateRashiSpinner() {
        new PlainSpinnerAdapter(this, getContext(), android.R.layout.simple_spinner_item, rashiNames);
        RashiSpinnerAdapter rashiSpinAdapter = new RashiSpinnerAdapter(this, context, selectedRashi, rashiNames);
        rashiSpinner.setAdapter(rashiSpinAdapter);
        rashiSpinner.setSelection(selectedRashi);
    }

    /**
     * All three values go into one commit, so they are written together.
     */
    private void saveSettings() {
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editorPrefs = prefs.edit();
        editorPrefs.putBoolean(AppConstants.keyDailyNotification, notificationEnabled);
        editorPrefs.putInt(AppConstants.keyRashiIndex, selectedRashi);
        // String.valueOf on the first part makes each + concatenate rather than add the ints.
        // Calendar.MONTH is zero-based, so day 12 in the first month gives "120" followed by the
        // year digits.
        editorPrefs.putString(AppConstants.keyNotificationEnableDate, String.valueOf(calendar.get(Calendar.DATE))
                + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.YEAR));
        editorPrefs.commit();
    }

    protected void closeDialog() {
        this.dismiss();
    }

    /**
     * The controls are read into the fields first, because saveSettings writes only the fields.
     */
    protected void saveAndClose() {
        notificationEnabled = notificationCheckBox.isChecked();
        selectedRashi = rashiSpinner.getSelectedItemPosition();
        saveSettings();
        // When enabled, the daily reminder is scheduled; otherwise the alarm named by the fixed
        // string is cancelled.
        if (notificationEnabled)
            AppUtils.scheduleDailyReminder(getContext());
        else
            AppUtils.cancelAlarm(getContext(), "MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC");
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lay_notification_settings);
        prefs = getContext().getSharedPreferences(AppConstants.userRashiPrefName, Context.MODE_PRIVATE);
        // With nothing stored, the dialog opens with notifications on and index 0 selected.
        notificationEnabled = prefs.getBoolean(AppConstants.keyDailyNotification, true);
        selectedRashi = prefs.getInt(AppConstants.keyRashiIndex, 0);
        rashiNames = getContext().getResources().getStringArray(R.array.RashiName);

        notificationCheckBox = (CheckBox) findViewById(R.id.checkEnableNotification);
        rashiSpinner = (Spinner) findViewById(R.id.spnRashiName);
        saveButton = (Button) findViewById(R.id.butSave);
        cancelButton = (Button) findViewById(R.id.butCancel);

        // Runs only after the fields are loaded and all four views are found, since both helpers
        // read them.
        applyCheckBoxState();
        populateRashiSpinner();
        saveButton.setOnClickListener(new NotificationSaveClickListener(this));
        cancelButton.setOnClickListener(new NotificationCancelClickListener(this));
    }
}
