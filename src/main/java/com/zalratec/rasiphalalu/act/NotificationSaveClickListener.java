/*
 * Save button handler for NotificationSettingsDialog; saveAndClose reads the controls, stores the
 * settings, updates the reminder and then dismisses the dialog.
 */
package com.zalratec.rasiphalalu.act;

import android.view.View;

class NotificationSaveClickListener implements View.OnClickListener {
    final NotificationSettingsDialog dialog;

    NotificationSaveClickListener(NotificationSettingsDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.saveAndClose();

    }
}
