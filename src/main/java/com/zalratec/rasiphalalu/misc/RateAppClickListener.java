package com.zalratec.rasiphalalu.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.analytics.tracking.android.Tracker;

/**
 * A {@code DialogInterface.OnClickListener} for when the user
 * clicks on the 'Rate Now' button.
 * 
 *
 */
class RateAppClickListener implements DialogInterface.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Context context;
	private final Tracker tracker;
	
	RateAppClickListener(final SharedPreferences.Editor editor, final Context context, final Tracker tracker) {
		this.editor = editor;
		this.context = context;
		this.tracker = tracker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sets the same dontshowagain flag that RateNeverClickListener sets.
		editor.putBoolean("dontshowagain", true);
		// commit writes synchronously before the store is opened.
		editor.commit();
		// Start Google Play
		String appPackageName = context.getPackageName();

		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// Required when starting an activity from a context that is not an Activity.
		goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// If no app handles market links, nothing opens; the tracking and dismiss below still run.
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		}
		
		// Track that the user chose to rate.
		AppUtils.trackEvent(tracker, "LAUNCH",
				AppConstants.eventRateAppClicked,
				AppConstants.rateStatusRated, 0L);
		
		dialog.dismiss();
		
	}
	
}
