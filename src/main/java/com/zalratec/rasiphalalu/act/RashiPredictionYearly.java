/*
 * Shows the yearly prediction for the rashi chosen by the RASHI_INDEX extra, with its icon, name
 * letters and a hidden remedy section. A stored flag decides whether the bottom button offers a
 * second year. Inside a late-year window, the text for the displayed year is read straight from
 * shared preferences; otherwise a YearlyPredictionTask loads it. showYearlyPrediction then flips
 * the text view between two preferences files and relabels the button to match. The activity also
 * provides a context menu for copying or sharing the text, a +1 button whose Plus client connects
 * in onStart and disconnects in onStop, and an ad banner added on resume and removed on pause.
 */
package com.zalratec.rasiphalalu.act;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RashiPredictionYearly extends AdState
		implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {
	ImageView rashiImage;
	TextView predictionView;
	LinearLayout adLayout;
	TextView moonAlphabetsView;
	String rashiName;
	TextView moonSignView;
	/**
	 * Read from a stored preference in onCreate; when false the year button is hidden and the
	 * prediction comes only from the task.
	 */
	boolean nextYearAvailableFlag;
	YearlyPredictionTask predictionTask = null;
	Tracker analyticsTracker = null;
	SharedPreferences yearlyPrefs;
	int rashiIndex = 0;
	private Button yearlyButton;
	private Button birthChartButton;
	String[] predictionParts;
	private ImageView placeholderImage = null;
	private PlusOneButton plusOneButton;
	private PlusClient plusClient;
	ProgressDialog progressDialog;
	private static String playStoreUrl;
	TextView remedyHeadingView;
	TextView remedyView;
	/**
	 * Mode passed to YearlyPredictionTask for a menu refresh; initialLoadMode is passed for the
	 * loads started in onCreate.
	 */
	private int refreshMode = 1;
	int initialLoadMode = 2;
	/**
	 * Toggled by showYearlyPrediction; which preferences file true stands for depends on
	 * nextYearDataReady, as traced there.
	 */
	boolean showingAlternateText = false;
	/**
	 * Set only inside the late-year window in onCreate, where inNextYearWindow is set with it.
	 */
	boolean nextYearDataReady = false;
	boolean inNextYearWindow = false;

	/**
	 * @see com.zalratec.rasiphalalu.act.AdState#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layrashipredictionheading);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Kept in a static field so onResume can initialize the +1 button with it.
		playStoreUrl = AppUtils.getPlayStoreUrl(getApplicationContext());
		plusClient = new PlusClient.Builder(this, this, this).clearScopes()
				.build();
		progressDialog = new ProgressDialog(this);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_standard_ann_button);
		// Get the chosen rashi.
		rashiIndex = getIntent().getIntExtra("RASHI_INDEX", 0);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		birthChartButton = (Button) findViewById(R.id.btnBottombirthchart);
		birthChartButton
				.setOnClickListener(new YearlyPredictionClickListener(this));
		// Display rashi name

		rashiName = getResources().getStringArray(R.array.RashiName)[rashiIndex];
		// Dislay rashi icon.
		rashiImage = (ImageView) findViewById(R.id.imageViewRasi);
		// rashiIndex indexes several parallel arrays (names, icons, letters, standard names), so
		// an extra outside their range throws at the first lookup.
		rashiImage.setImageResource(AppConstants.rashiIconResIds[rashiIndex]);

		predictionView = (TextView) findViewById(R.id.textViewPrediction);
		predictionView
				.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		registerForContextMenu(predictionView);

		// Find bottom button to provide yearly or next year prediction and set
		// the label.
		yearlyButton = (Button) findViewById(R.id.btnBottomForYear);

		// Display sign Name
		moonSignView = (TextView) findViewById(R.id.textViewShowMoonRashiSign);

		nextYearAvailableFlag = AppUtils.getNextYearBooleanPreference(
				getApplicationContext(),
				"YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN");

		if (nextYearAvailableFlag) {
			yearlyButton.setVisibility(View.VISIBLE);
			// For current year Y the window runs from the late-September date of Y to 01/01 of
			// Y+1. Both strings parse to midnight and both checks are strict, so the window covers
			// every moment after the start midnight up to the last instant of Y.
			int currentYear = Integer.valueOf(AppUtils.getCurrentYear());
			String from = "30/09/" + currentYear;
			String to = "01/01/" + (currentYear + 1);

			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Date fromDate = null;
			Date toDate = null;

			try {
				fromDate = sdf.parse(from);
				toDate = sdf.parse(to);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Inside the window no task starts: the label shows the current year and the text is
			// read from the next-year preferences file.
			if (new Date().after(fromDate) && new Date().before(toDate)) {
				inNextYearWindow = true;
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)
						+ " " + Integer.valueOf(AppUtils.getCurrentYear()));
				nextYearDataReady = true;
				yearlyPrefs = getSharedPreferences(
						AppConstants.yearlyHoroscopeNextYearPrefName, MODE_PRIVATE);
				// Element 0 of the stored pair is the HTML prediction and element 1 is the moon
				// sign text.
				predictionView.setText(Html.fromHtml(AppUtils
						.getHoroscopeForSign(yearlyPrefs, rashiIndex)[0]));
				moonSignView.setText(AppUtils.getHoroscopeForSign(yearlyPrefs,
						rashiIndex)[1]);
			} else {
				// Outside the window the label shows Y+1 for current year Y, and the task loads
				// the data.
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)
						+ " " + (Integer.valueOf(AppUtils.getCurrentYear()) + 1));
				predictionTask = new YearlyPredictionTask(this, initialLoadMode);
				predictionTask.execute(new String[0]);
			}

		} else {
			yearlyButton.setVisibility(View.GONE);

			predictionTask = new YearlyPredictionTask(this, initialLoadMode);
			predictionTask.execute(new String[0]);
		}

		// Dislay remedey heading
		remedyHeadingView = (TextView) findViewById(R.id.tvRemedyHeading);
		remedyView = (TextView) findViewById(R.id.tvRemedy);
		// The remedy views are filled but stay hidden; nothing in this class makes them visible.
		remedyHeadingView.setVisibility(View.GONE);
		remedyView.setVisibility(View.GONE);
		remedyHeadingView.setText(AppUtils.getYearlyRemedyTitle(
				getApplicationContext(), rashiIndex));
		remedyView.setText(AppUtils.getYearlyRemedy(getApplicationContext(),
				rashiIndex));
		String predictionHeading = getResources().getString(
				R.string.Horoscop_for_2012);
		predictionHeading = predictionHeading.replace("#", rashiName);

		// Display moon rashi aphabets.
		moonAlphabetsView = (TextView) findViewById(R.id.textViewShowMoonRashiAlphabets);

		// Builds a two-line HTML block: a bold dark red heading, then the rashi's name letters in
		// bold grey, passed through AppUtils.passThrough before rendering.
		String prediction = "<font size=20px color=#990000><b>"
				+ getResources().getString(R.string.Rashi_Sign_Alphabets)
				+ "</b></font><br/>";
		prediction += "<font size=12px color=#333333>" + "<b>"
				+ getResources().getStringArray(R.array.arryRasiAkshar)[rashiIndex]
				+ "</b></font>";
		moonAlphabetsView.setText(Html.fromHtml(AppUtils
				.passThrough(prediction)));

		// Runs while the check-value preference is unset: it starts a load and then saves the
		// preference as true, so later launches skip this branch.
		if (!AppUtils
				.getCheckValuePreference(this,
						"YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEANCHECKVALUE")) {

			predictionTask = new YearlyPredictionTask(this, initialLoadMode);
			predictionTask.execute(new String[0]);
			AppUtils.saveBooleanPreference2(
					this,
					"YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEANCHECKVALUE",
					true);
		}

	}

	final void openAstroSageSite() {
		Intent intent = new Intent(RashiPredictionYearly.this, ActWebView.class);
		Bundle urlBundle = new Bundle();
		urlBundle
				.putString("URL",
						"http://m.horoscope-portal.example/default.asp?LanguageCode=0&utm_source=app&utm_medium=icon&utm_campaign=ks-home-icons");
		intent.putExtra("URLBUNDLE", urlBundle);
		startActivity(intent);
	}

	/**
	 * Clears the ad container and re-adds the shared banner view if one exists; a failure in
	 * removeAllViews is ignored.
	 */
	private void refreshAdBanner() {

		try {
			adLayout.removeAllViews();
		} catch (Exception e) {
		}
		if (bannerContainer != null) {
			adLayout.addView(bannerContainer);
		}
	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	/**
	 * Exits this activity and goes to choose rashi screen.
	 * 
	 * @param view
	 */
	public void goToReturn(View view) {
		// With CLEAR_TOP, activities above an existing ChooseRashi are cleared so it comes back to
		// the front.
		startActivity(new Intent(this, ChooseRashi.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/* Creates a menu to be displayed on long press of text. */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(getString(R.string.select_item));
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menucopy, menu);
	}

	/* Handles context menu selection. */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Copy and share are handled here; any other item goes to the superclass and its result is
		// returned.
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.copyMenu:
			/* Copy report to clipboard. */
			AppUtils.copyToClipboard(predictionView.getText().toString(), this);
			break;

		case R.id.shareMenu:
			/* Shares report to email or some other app. */
			AppUtils.sendHtmlEmail(this, moonSignView.getText().toString(),
					predictionView.getText().toString());
			break;

		default:
			retValue = super.onContextItemSelected(item);
			break;
		}
		return retValue;
	}

	/* Handles options menu selection. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh_data:
			try {
				// A cancelled AsyncTask skips onPostExecute, so only the new refresh task updates
				// the views.
				if (predictionTask != null) {
					predictionTask.cancel(true);
				}
				predictionTask = new YearlyPredictionTask(this, refreshMode);
				predictionTask.execute(new String[0]);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Network not connected",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			adLayout.removeAllViews();
		} catch (Exception e) {
		}
	}

	/* Handles options menu opening. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.findItem(R.id.menu_refresh_data);
		// The refresh item is hidden every time the menu is prepared.
		menuItem.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The +1 button is initialized with request code 0 on every resume.
		plusOneButton.initialize(playStoreUrl, 0);
		refreshAdBanner();
	}

	/* Handles hardware back button. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Back finishes the activity; every key returns false without reaching the superclass
		// handler.
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		plusClient.connect();
		EasyTracker.getInstance().activityStart(this);
		analyticsTracker = EasyTracker.getTracker();

		// Logs a screen event whose label is the rashi's standard name plus "-Yearly Prediction",
		// so a sign named X gives "X-Yearly Prediction".
		AppUtils.trackEvent(
				analyticsTracker,
				"SCREEN",
				AppConstants.predictionTypes[1],
				AppConstants.rashiStandardNames[rashiIndex] + "-"
						+ "Yearly Prediction", 0L);
	}

	@Override
	protected void onStop() {
		super.onStop();
		plusClient.disconnect();
		EasyTracker.getInstance().activityStop(this);
	}

	public void showDailyPrediction(View view) {
		// The clicked view's tag must parse as an integer. Only tag 0 opens the daily screen, with
		// prediction type 0, which is the today case in PredictionLoadTask.
		switch (Integer.parseInt(view.getTag().toString())) {
		case 0:
			Intent intent = new Intent(RashiPredictionYearly.this,
					ActDailyMonthlyWeeklyPredictions.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("RASHI_INDEX", rashiIndex);
			intent.putExtra("PREDICTION_TYPE", 0);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void showYearlyPrediction(View view) {

		int currentYear = Integer.valueOf(AppUtils.getCurrentYear());
		// Two-state toggle, with Y as the current year. Inside the window, the first tap switches
		// from the next-year file labelled Y to the yearly file labelled Y+1, and the next tap
		// switches back. Outside the window, the first tap shows the next-year file labelled Y and
		// the second returns to the yearly file labelled Y+1.
		if (nextYearDataReady) {
			if (showingAlternateText) {
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)
						+ " " + currentYear);
				yearlyPrefs = getSharedPreferences(
						AppConstants.yearlyHoroscopeNextYearPrefName, MODE_PRIVATE);
				predictionView.setText(Html.fromHtml(AppUtils
						.getHoroscopeForSign(yearlyPrefs, rashiIndex)[0]));
				moonSignView.setText(AppUtils.getHoroscopeForSign(yearlyPrefs,
						rashiIndex)[1]);
				showingAlternateText = false;

			} else {
				yearlyPrefs = getSharedPreferences(
						AppConstants.yearlyHoroscopePrefName, MODE_PRIVATE);

				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)
						+ " " + (currentYear + 1));
				predictionView.setText(Html.fromHtml(AppUtils
						.getHoroscopeForSign(yearlyPrefs, rashiIndex)[0]));
				moonSignView.setText(AppUtils.getHoroscopeForSign(yearlyPrefs,
						rashiIndex)[1]);
				showingAlternateText = true;

			}
		} else {
			if (!showingAlternateText) {
				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)
						+ " " + currentYear);
				yearlyPrefs = getSharedPreferences(
						AppConstants.yearlyHoroscopeNextYearPrefName, MODE_PRIVATE);
				predictionView.setText(Html.fromHtml(AppUtils
						.getHoroscopeForSign(yearlyPrefs, rashiIndex)[0]));
				moonSignView.setText(AppUtils.getHoroscopeForSign(yearlyPrefs,
						rashiIndex)[1]);
				showingAlternateText = true;
			} else {
				yearlyPrefs = getSharedPreferences(
						AppConstants.yearlyHoroscopePrefName, MODE_PRIVATE);

				yearlyButton.setText(getResources().getString(R.string.yearlyButtonText)
						+ " " + (currentYear + 1));
				predictionView.setText(Html.fromHtml(AppUtils
						.getHoroscopeForSign(yearlyPrefs, rashiIndex)[0]));
				moonSignView.setText(AppUtils.getHoroscopeForSign(yearlyPrefs,
						rashiIndex)[1]);
				showingAlternateText = false;
			}
		}

	}
}
