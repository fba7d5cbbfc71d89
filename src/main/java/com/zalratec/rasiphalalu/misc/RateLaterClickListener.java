/*
 * Handles the rate-later choice: it resets the stored launch count to zero, records a rate-later
 * analytics event and closes the dialog.
 */
package com.zalratec.rasiphalalu.misc;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.Tracker;

/**
 * A {@code DialogInterface.OnClickListener} for when the user
 * clicks on the 'Rate Later' button.
 * 
 *
 */
class RateLaterClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Tracker tracker; 
	
	RateLaterClickListener(final SharedPreferences.Editor editor, final Tracker tracker) {
		this.editor = editor;
		this.tracker = tracker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike the rate and never listeners, this one leaves dontshowagain unset, so the prompt
		// stays enabled and only the launch count starts over.
		editor.putLong("launch_count", 0);
		editor.commit();
		
		// Track the event
		AppUtils.trackEvent(tracker, "LAUNCH",
				AppConstants.eventRateAppClicked,
				AppConstants.rateStatusLater, 0L);
		
		dialog.dismiss();
	}
	
}
