/*
 * Handles the rate-never choice by setting dontshowagain, the same flag the rate-now listener
 * sets, then recording a never event and closing the dialog.
 */
package com.zalratec.rasiphalalu.misc;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.Tracker;

/**
 * A {@code DialogInterface.OnClickListener} for when the user
 * clicks on the 'Rate Never' button.
 * 
 *
 */
class RateNeverClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Tracker tracker; 
	
	RateNeverClickListener(final SharedPreferences.Editor editor, final Tracker tracker) {
		this.editor = editor;
		this.tracker = tracker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null editor skips only the preference write; the tracking and the dismiss still run.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
			
		// Track the event
		AppUtils.trackEvent(tracker, "LAUNCH",
				AppConstants.eventRateAppClicked,
				AppConstants.rateStatusNever, 0L);
		
		dialog.dismiss();
	}
	
}
