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
	private final Tracker owner; 
	
	RateLaterClickListener(final SharedPreferences.Editor editor, final Tracker owner) {
		this.editor = editor;
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Restarts the launch count at zero. dontshowagain stays as it was, so the prompt can
		// return.
		editor.putLong("launch_count", 0);
		editor.commit();
		
		// Track the event
		AppUtils.trackEvent(owner, "LAUNCH",
				AppConstants.eventRateAppClicked,
				AppConstants.rateStatusLater, 0L);
		
		dialog.dismiss();
	}
	
}
