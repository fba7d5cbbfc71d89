/*
 * Splash screen. onCreate shows the app name above the current year, resets the interstitial timer
 * and starts a SplashDelayTask. begin checks Google Play services; when they are available it
 * starts the cloud registration service, schedules the daily reminder and starts a SplashThread.
 * If the user resolves a Play services problem through the error dialog, onActivityResult retries
 * the same check. openChooseRashi moves on to the rashi chooser and closes the splash, and
 * storeScreenSize records the display size in AppConstants.
 */
package com.zalratec.rasiphalalu.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.custompushnotification.MyCloudRegistrationService;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Splash extends Activity {
	private Thread loadingThread;
	final long splashDelayMs = 1000;
	TextView horoText;
	AnimationDrawable animation = null;
	SplashDelayTask splashTask = null;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Get year for display.
		Date date = new Date();
		// The English locale keeps the year in ASCII digits whatever the device language.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
		String currentYear = sdf.format(date.getTime());
		String textYear = getResources().getString(R.string.app_name) + "\n"
				+ currentYear;

		// Show loading screen.
		setContentView(R.layout.main);
		horoText = (TextView) findViewById(R.id.horoText);
		horoText.setText(textYear);

		// reset the last used time to 0
		AdState.lastInterstitialTime = 0;

		// Run the loading screen task.
		if (splashTask != null) {
			// Cancels any task still referenced before starting a new one.
			splashTask.cancel(true);
		}
		splashTask = new SplashDelayTask(this);
		splashTask.execute(new String[0]);
	}

	/* Handles hardware back button. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving with Back cancels the splash task; the key is still passed on to the
			// superclass.
			if (splashTask != null) {
				splashTask.cancel(true);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	final void begin() {
		launchIfReady();
	}

	private boolean checkPlayServices() {
		boolean result = true;
		// check if google play services are available
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Status 0 is ConnectionResult.SUCCESS; any other status stops the launch here.
		if (status != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
				// The dialog uses request code 512, the same code onActivityResult checks to retry
				// or close.
				GooglePlayServicesUtil.getErrorDialog(status, this,
						512).show();
			} else {
				// Errors the user cannot resolve end the splash without continuing.
				finish();
			}
			result = false;
		}
		return result;
	}

	private void launchIfReady() {
		if (checkPlayServices()) {
			// start the register service
			startService(new Intent(this, MyCloudRegistrationService.class));
			// Reached only after the Play services check passes.
			AppUtils.scheduleDailyReminder(this);
			startSplashThread();
		}
	}

	private void startSplashThread() {
		loadingThread = new SplashThread(this);
		loadingThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 512) {
			if (resultCode == Activity.RESULT_OK) {
				// play services resolved, try launching again
				launchIfReady();
			} else {
				// Any result other than OK for that request ends the splash.
				finish();
			}
		}
	}

	final void storeScreenSize() {
		// store the screen size for future use
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Landscape stores only the width, portrait stores both width and height, and a square
		// display stores nothing.
		if (metrics.widthPixels > metrics.heightPixels) {
			AppConstants.screenWidth = metrics.widthPixels;
		}
		if (metrics.widthPixels < metrics.heightPixels) {
			AppConstants.screenWidth = metrics.widthPixels;
			AppConstants.screenHeight = metrics.heightPixels;
		}
	}

	final void openChooseRashi() {
		// The splash finishes after starting the chooser, so Back from the chooser does not return
		// here.
		startActivity(new Intent(Splash.this, ChooseRashi.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP)); // go to first
															// screen
		finish();
	}
}
