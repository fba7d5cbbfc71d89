/*
 * Home screen that lays out twelve sign icons in a grid and starts
 * ActDailyMonthlyWeeklyPredictions for a chosen one. GridItemClickListener records the tapped
 * index and fades the item out. When the fade ends, onRashiClicked shows an interstitial if enough
 * minutes have passed and one is loaded, and otherwise opens predictions directly. A banner held
 * in the static AdState.bannerContainer is shared with other screens, so this activity attaches it
 * on resume and detaches it on pause. onCreate also starts CheckNextYearPridictionDataService.
 */
package com.zalratec.rasiphalalu.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;
import com.zalratec.rasiphalalu.misc.CheckNextYearPridictionDataService;
import com.zalratec.rasiphalalu.misc.OnFadeFinishedListener;
import com.zalratec.rasiphalalu.misc.ViewFadeOutHelper;

import java.util.Calendar;

public class ChooseRashi extends AdState implements OnFadeFinishedListener {
	GridView rashiGrid = null;
	LinearLayout adLayout;
	int itemSize = 0, itemHeight = 0;
	Tracker analyticsTracker = null;

	/**
	 * Twelve icons, from aries at index 0 through pisces at index 11.
	 */
	public Integer[] rashiIcons = {

	R.drawable.aries, R.drawable.taurus, R.drawable.gemini, R.drawable.cancer,
			R.drawable.leo, R.drawable.virgo, R.drawable.libra,
			R.drawable.scorpio, R.drawable.sagittarius, R.drawable.capricorn,
			R.drawable.aquarius, R.drawable.pisces };
	int screenWidth = 240;
	/**
	 * Grid position of the last tapped item, read when the fade finishes.
	 */
	int selectedIndex = 0;
	/**
	 * True when the stored notification date string is longer than one character.
	 */
	boolean adShown = false;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.laychooserashi);
		isHomeScreen = true;
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.horo_2012_app_icon);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		rashiGrid = (GridView) findViewById(R.id.myGrid);
		rashiGrid.setAdapter(new RashiImageAdapter(this, this));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Each item is the screen width divided by 3.5, so 720 px gives 205 px (205.7 truncated).
		// This value is used as both width and height.
		itemSize = (int) (screenWidth / (3.5));
		itemHeight = itemSize;

		// Posted to the grid's queue, so ChooseRashiGridSetup runs after onCreate returns, with
		// the sizes above already set.
		rashiGrid.post(new ChooseRashiGridSetup(this));
		// The banner is static and shared, so it is loaded only when no screen holds one yet.
		if (AdState.bannerContainer == null)
			loadBannerAd();

		SharedPreferences sharedPreferences = getSharedPreferences(
				AppConstants.userRashiPrefName, MODE_PRIVATE);

		String value = sharedPreferences.getString(
				AppConstants.keyNotificationEnableDate, "");

		if (value.length() > 1) {
			adShown = true;
		}

		// To check the availability of next year prediction data of user's rashi.
		startService(new Intent(this, CheckNextYearPridictionDataService.class));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back turns debug off and drops the shared banner, so the next launch loads a fresh
			// one. Returning false leaves the key to default handling.
			AppConstants.debugEnabled = false;
			AdState.bannerContainer = null;
			finish();
			break;
		default:
			break;
		}
		return false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Detaches the shared banner, because a view can have only one parent and another
			// screen may attach it next; any exception here is ignored.
			adLayout.removeAllViews();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {

		// onStop sets rashiGrid to null, so after a stop the grid is looked up again with a new
		// adapter; otherwise its views are only redrawn.
		if (rashiGrid == null) {
			rashiGrid = (GridView) findViewById(R.id.myGrid);
			rashiGrid.setAdapter(new RashiImageAdapter(this, this));
		} else
			rashiGrid.invalidateViews();
		super.onResume();
		refreshAdView();
		// The click listener is set again on each resume, on the grid reference just obtained.
		setupItemClick();
	}

	@Override
	public void onFadeFinished() {
		// Uses selectedIndex, which the click set before the fade started.
		onRashiSelected(selectedIndex);
	}

	final void onRashiSelected(final int rashiIndex) {
		onRashiClicked(rashiIndex);
	}

	void onFirstRashiClick(int rashiIndex) {
		Calendar currentTime = Calendar.getInstance();
		StringBuilder scheduledTime = new StringBuilder();
		// Day, zero-based month and year are joined with no separator, so day 15 with month index
		// 0 starts the text with "150", followed by the year digits.
		scheduledTime.append(currentTime.get(Calendar.DATE)).append(
				currentTime.get(Calendar.MONTH));
		scheduledTime.append(currentTime.get(Calendar.YEAR));
		SharedPreferences sharedPreferences = getSharedPreferences(
				AppConstants.userRashiPrefName, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(AppConstants.keyRashiIndex, rashiIndex);
		editor.putString(AppConstants.keyNotificationEnableDate,
				scheduledTime.toString());
		// The index and date are saved before the dialog shows; commit writes synchronously.
		editor.commit();

		RateUsDialog rateUsDialog = new RateUsDialog(this);

		rateUsDialog.show();
		// Back cannot close the dialog; on dismissal, ChooseRashiDismissListener receives
		// rashiIndex.
		rateUsDialog.setCancelable(false);
		rateUsDialog.setOnDismissListener(new ChooseRashiDismissListener(this, rashiIndex));
	}

	void onRashiClick(View v, int position) {
		ViewFadeOutHelper viewFadeOutHelper = new ViewFadeOutHelper(v,
				ChooseRashi.this);
		viewFadeOutHelper.fadeOut();

	}

	private void onRashiClicked(int position) {
		boolean isSufficientTimeElapsed = true;
		// false only if the interstitial counter is enabled and the configured time has not elapsed yet.
		if (AppConstants.trackingEnabled) {
			long currTime = Calendar.getInstance().getTimeInMillis();
			// Counts whole minutes since lastInterstitialTime, so 90000 ms elapsed counts as 1. Below
			// AppConstants.rateDialogLaunchThreshold, no interstitial is shown.
			isSufficientTimeElapsed = (currTime - lastInterstitialTime) / (1000 * 60) < AppConstants.rateDialogLaunchThreshold ? false
					: true;
		}
		// The interstitial is shown only when the time check passes and an ad is loaded; otherwise
		// predictions open at once.
		if ((isSufficientTimeElapsed) && (AppUtils.isInterstitialLoaded()))
			showInterstitialAd();
		else {
			openPredictions(position);
		}
	}

	final void openPredictions(int rashiIndex) {
		Intent dmwIntent = new Intent(ChooseRashi.this,
				ActDailyMonthlyWeeklyPredictions.class);
		// CLEAR_TOP reuses a predictions screen already in the task, closing the activities above
		// it.
		dmwIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		dmwIntent.putExtra("RASHI_INDEX", rashiIndex);
		// This screen always asks for prediction type 0.
		dmwIntent.putExtra("PREDICTION_TYPE", 0);
		startActivity(dmwIntent);
	}

	public class GridItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
			// Stored so onFadeFinished knows which item to open after the animation.
			selectedIndex = index;
			onRashiClick(v, index);
		}

		GridItemClickListener() {
			super();
		}
	}

	private void setupItemClick() {
		rashiGrid.setOnItemClickListener(new ChooseRashiItemClickListener(this));
	}

	private void refreshAdView() {
		try {
			adLayout.removeAllViews();
		} catch (Exception e) {
		}
		// Removing first keeps the banner from being added twice, and it is added only if one
		// exists.
		if (AdState.bannerContainer != null)
			adLayout.addView(AdState.bannerContainer);
	}

	private void showInterstitialAd() {

		AppUtils.showInterstitialAd(new ChooseRashiAdListener(this));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start here and stop in onStop, so the two calls stay paired.
		EasyTracker.getInstance().activityStart(this);
		analyticsTracker = EasyTracker.getTracker();
	}

	@Override
	protected void onStop() {
		// Cleared so that onResume rebuilds the grid reference and its adapter.
		rashiGrid = null;
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
