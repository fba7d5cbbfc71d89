package com.zalratec.rasiphalalu.act;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalratec.rasiphalalu.R;

/**
 * Shown on the very first rashi tap: asks the user to rate the app. Rate now opens the app's
 * store page; every button dismisses the dialog, and ChooseRashi's dismiss listener then opens
 * the predictions.
 */
class RateUsDialog extends AlertDialog implements DialogInterface.OnClickListener {
	final ChooseRashi chooseRashiActivity;

	RateUsDialog(ChooseRashi activity) {
		super(activity);
		this.chooseRashiActivity = activity;
		setTitle(activity.getString(R.string.rate_title));
		setMessage(activity.getString(R.string.rate_message));
		setButton(BUTTON_POSITIVE, activity.getString(R.string.rate_now), this);
		setButton(BUTTON_NEUTRAL, activity.getString(R.string.Rate_later), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			Uri uri = Uri.parse("market://details?id=" + chooseRashiActivity.getPackageName());
			try {
				chooseRashiActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				// No app store here: the dialog still closes and the predictions open.
			}
		}
		dismiss();
	}
}
