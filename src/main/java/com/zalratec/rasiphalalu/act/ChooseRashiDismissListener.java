/*
 * Dismiss listener that keeps the grid index given at construction and passes it to
 * ChooseRashi.onRashiSelected whenever the dialog is dismissed, by a button or by cancelling.
 */
package com.zalratec.rasiphalalu.act;

import android.content.DialogInterface;

class ChooseRashiDismissListener implements DialogInterface.OnDismissListener {
    final ChooseRashi chooseRashiActivity;
    private final int rashiIndex;

    ChooseRashiDismissListener(ChooseRashi activity, int index) {
        this.chooseRashiActivity = activity;
        this.rashiIndex = index;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.chooseRashiActivity.onRashiSelected(this.rashiIndex);
    }
}
