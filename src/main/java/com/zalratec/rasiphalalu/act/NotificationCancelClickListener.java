/*
 * Cancel button handler for NotificationSettingsDialog; it closes the dialog without reading or
 * saving the checkbox or spinner.
 */
package com.zalratec.rasiphalalu.act;

import android.view.View;

class NotificationCancelClickListener implements View.OnClickListener {
    final NotificationSettingsDialog dialog;

    NotificationCancelClickListener(NotificationSettingsDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.closeDialog();
    }
}
