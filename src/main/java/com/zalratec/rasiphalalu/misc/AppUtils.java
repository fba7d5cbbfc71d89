/*
 * Collects the static helpers the app's screens call for clipboard, sharing, rating, analytics,
 * alarms, preferences, ads and push registration, along with a cache layer for horoscope RSS
 * feeds. Each horoscope getter compares a date or year key stored in its own SharedPreferences
 * file with the current value. On a mismatch it downloads the feed, stores the first twelve items
 * by position as title and description pairs, then reads back the pair for the requested sign
 * index 0 to 11. Registration data lives in a preferences file named after the app label and is
 * tied to the version code, so after an update getRegistrationId returns empty. Scheduling and
 * cancelling alarms match because both build the broadcast PendingIntent from the same action with
 * request code 0.
 */
package com.zalratec.rasiphalalu.misc;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.zalralor.android.feedback.FeedbackSettings;
import com.zalralor.android.rss.RssReader;
import com.zalralor.android.rss.RssItem;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.act.ActFeedbackToAstroSage;
import com.zalratec.rasiphalalu.act.AdState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * This class contains all the general purpose methods used in the App
 */

public class AppUtils {

	static String logTag = "CUtils-MyCloudRegistrationService";

	/**
	 * Returns its argument unchanged, null included.
	 */
	public static String passThrough(String in) {
		return in;
	}

	/**
	 * Copies text to the system clipboard and then shows a long toast. The NewApi lint suppression
	 * covers the else branch, which uses API 11 classes; the SDK check below guards that branch at
	 * runtime.
	 */
	@SuppressLint("NewApi")
	public static void copyToClipboard(String text, Context context) {
		// Honeycomb is API 11. Below it only android.text.ClipboardManager exists, and it takes a
		// plain string rather than a ClipData.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// The first argument is the clip's user-visible label, not its content; the copied
			// text is the second argument.
			android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
			clipboard.setPrimaryClip(clip);
		}

		Toast.makeText(context, "Copied Text", Toast.LENGTH_LONG).show();
	}

	/**
	 * Method display the popup to share app
	 */
	public static void shareApp(Context context) {
		// The app label and the package name fill the share template's two format placeholders, in
		// that order, through String.format.
		String appName = getAppName(context);
		String packageName = context.getPackageName();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(AppConstants.shareMessageTemplate, appName, packageName));

		try {
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// If no app can handle the chooser, the ActivityNotFoundException is swallowed and the
			// user sees nothing.
			context.startActivity(Intent.createChooser(shareIntent, "Send mail..."));
		} catch (android.content.ActivityNotFoundException e) {
		}
	}

	/**
	 * Queries Wi-Fi, then mobile, then the active network, so with an active network its state
	 * alone decides the result. Example: Wi-Fi connected, mobile info present but disconnected,
	 * and no active network gives false, because the mobile check runs after the Wi-Fi check and
	 * replaces its true.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Starts false, so a device that reports none of the three networks counts as offline.
		boolean isConnected = false;
		if (info != null)
			isConnected = info.isConnectedOrConnecting();

		// Each available network overrides the previous result; the active one decides last
		info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null)
			isConnected = info.isConnectedOrConnecting();
		info = connectivity.getActiveNetworkInfo();
		if (info != null)
			isConnected = info.isConnectedOrConnecting();

		return isConnected;
	}

	/**
	 * Builds a rating prompt with three buttons and shows it at once. Each button handler receives
	 * the caller's editor and the default tracker, so those handlers do any preference writes and
	 * analytics. setCancelable(false) means back press and outside taps do not close the prompt;
	 * only a button does.
	 */
	public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		// Tracker
		final Tracker tracker = EasyTracker.getTracker();
		// First create the AlertDialog and set all its properties.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.rate_message)).setTitle(context.getResources().getString(R.string.rate_title)).setIcon(context.getApplicationInfo().icon).setCancelable(false)
				// Set the action buttons
				.setPositiveButton(context.getString(R.string.rate_now), new RateAppClickListener(editor, context, tracker)).setNeutralButton(context.getString(R.string.Rate_later), new RateLaterClickListener(editor, tracker))
				.setNegativeButton(context.getString(R.string.Rate_never), new RateNeverClickListener(editor, tracker));
		// Then create the AlertDialog with all the attributes set in the
		// builder and display it.
		Dialog ratepage = builder.create();
		// The dialog is shown with the context passed in, which must be able to host a window; an
		// Activity can.
		ratepage.show();
	}

	/**
	 * Sends an analytics event through the given tracker, or the default one
	 * when none is given, and dispatches it.
	 */
	public static void trackEvent(Tracker tracker, String category, String action, String label, long value) {
		// Falls back to the default EasyTracker tracker when null is passed. Any Exception from
		// sending or dispatching is printed instead of propagated, so a failed hit never
		// interrupts the caller.
		try {
			(tracker == null ? EasyTracker.getTracker() : tracker).sendEvent(category, action, label, value);
			// dispatch() sends the queued hits now instead of waiting for the library's periodic
			// dispatch.
			EasyTracker.getInstance().dispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration ID
	 */

	public static void storeRegistrationId(Context context, String regId) {
		// The file name is derived from the app label; see getRegistrationPreferencesName.
		final SharedPreferences prefs = getRegistrationPreferences(context);
		// This version code, stored beside the ID, is what getRegistrationId compares with the
		// running build to discard an ID saved by an older build.
		int appVersion = getAppVersionCode(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		// commit() writes synchronously and blocks the calling thread until the file is saved.
		editor.commit();
	}

	/**
	 * Schedules a wake-up broadcast with the given action to fire time seconds from now and then
	 * every hour. The action and request code 0 identify the PendingIntent, so calling this again
	 * with the same action replaces the earlier alarm, and cancelAlarm with that action stops it.
	 */
	private static void scheduleRepeatingAlarm(Context context, String customIntent, int time) {
		Intent downloader = new Intent(customIntent);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, downloader, 0);
		// Schedule the intent to start after the given number of seconds and repeat hourly
		AlarmManager alarmService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar alarmStartTime = Calendar.getInstance();
		alarmStartTime.setTimeInMillis(System.currentTimeMillis());
		// Example: called at 10:00:00 with time 20, the first trigger is at 10:00:20, then about
		// 11:00:20, 12:00:20 and so on. On newer platforms repeating alarms are inexact, so
		// deliveries can drift.
		alarmStartTime.add(Calendar.SECOND, time);
		// RTC_WAKEUP uses wall-clock time and wakes the device, so a user change to the clock
		// shifts when the alarm fires.
		alarmService.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);

	}

	/** Opens the developer website */
	public static void openWebsite(Context context) {

		// The URL comes from AppConstants; FLAG_ACTIVITY_NEW_TASK lets the browser start from a
		// non-Activity context.
		String url = AppConstants.websiteUrl;
		Intent i = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(android.net.Uri.parse(url));
		// Nothing catches ActivityNotFoundException here, so on a device without a browser it
		// propagates to the caller.
		context.startActivity(i);
	}

	/**
	 * Open feedback activity
	 */
	public static void openFeedback(Context context) {

		Intent intent = new Intent(context, ActFeedbackToAstroSage.class);
		// These are static fields shared by every later reader, so they keep these values after
		// the screen closes, until something sets them again.
		FeedbackSettings.languageIndex = 0;

		FeedbackSettings.typeface = Typeface.DEFAULT;
		context.startActivity(intent);
	}

	/**
	 * Schedule the alarm to be renewed on reboot in alarm manager
	 */
	public static void scheduleDailyReminder(Context context) {

		// Reads the daily notification opt-in from the rashi preferences file, defaulting to off.
		// When it is off nothing is scheduled, and any alarm already set is left as it is.
		SharedPreferences settings = context.getSharedPreferences(AppConstants.userRashiPrefName, Context.MODE_PRIVATE);
		boolean userWantsReminderAlarm = settings.getBoolean(AppConstants.keyDailyNotification, false);

		if (userWantsReminderAlarm)
			scheduleRepeatingAlarm(context, "MY_HOROSCOPE_DAILY_PRIDICTION_ZALRATEC", 20);
	}

	/**
	 * Cancel alarm
	 **/
	public static void cancelAlarm(Context context, String customIntent) {

		AlarmManager alarmService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent newIntent = new Intent(customIntent);
		// Rebuilds a PendingIntent equal to the scheduled one from the same action and request
		// code 0. AlarmManager cancels any alarm whose intent matches it, and does nothing if none
		// is set.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, newIntent, 0);
		alarmService.cancel(pendingIntent);
	}

	/**
	 * Save Boolean preferences
	 **/
	public static void saveBooleanPreference(Context context, String key, boolean value) {
		// Store data in shared preferences
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Writes to the default shared preferences file, the same file the two boolean getters
		// below read. commit() blocks until the write is done.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Save Boolean preferences
	 **/
	public static void saveBooleanPreference2(Context context, String key, boolean value) {

		// Behaves the same as saveBooleanPreference: one boolean in the default preferences file,
		// written synchronously.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getCheckValuePreference(Context context, String key) {
		// Returns the flag stored under the fixed key shown in the default preferences, or false
		// if it was never saved.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		boolean userCheckValue = settings.getBoolean("YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEANCHECKVALUE", false);
		return userCheckValue;
	}

	/**
	 * Retrieves boolean from next year value from preferences
	 **/
	public static boolean getNextYearBooleanPreference(Context context, String key) {
		// Returns the flag stored under the fixed next-year key in the default preferences, or
		// false if it was never saved.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		boolean userCheckValue = settings.getBoolean("YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN", false);
		return userCheckValue;
	}

	/**
	 * Methods check the status of app installed in mobile if true then the app is in use
	 */
	public static boolean isPackageInstalled(Context context, String packageLabel) {
		boolean appInstalled = false;
		PackageManager pm = context.getPackageManager();
		try {
			// Only the NameNotFoundException decides the answer; GET_META_DATA requests extra
			// fields that are then discarded.
			pm.getPackageInfo(packageLabel, PackageManager.GET_META_DATA);
			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	/** Inter Stitial Ads */
	public static void showInterstitialAd(final com.google.android.gms.ads.AdListener adListener) {

		// The interstitial is shared through AdState. If it was never created, this call does
		// nothing and the listener is not attached.
		if (AdState.interstitialAd != null) {
			AdState.interstitialAd.setAdListener(adListener);
			// Records the current time in milliseconds in the shared AdState right before show()
			// is called.
			AdState.lastInterstitialTime = Calendar.getInstance().getTimeInMillis();
			AdState.interstitialAd.show();
		}
	}

	public static boolean isInterstitialLoaded() {

		// False both when no interstitial exists and when one exists but has not finished loading.
		if (AdState.interstitialAd != null && AdState.interstitialAd.isLoaded())
			return true;

		return false;
	}

	/**
	 * This method gets from preferences if any previous horoscope exists
	 * otherwise fetch from net
	 */
	public static String[] getTodayHoroscope(Context context, int RashiId) {
		// Slot 0 holds the title, slot 1 the description and slot 2 a status, YES or NO_INTERNET.
		// The cache is keyed by today's date text. When the key differs, the daily feed is fetched
		// only if a network is reported, and items 0 to 11 are stored as ARIES through PISCES.
		List<RssItem> itemslist = null;
		String arrTodayHoroscope[] = new String[3];
		arrTodayHoroscope[2] = "YES";

		Date now = new Date();
		// Medium style in a fixed English locale keeps the key stable when the device language
		// changes. The day boundary follows the default time zone.
		String todaysDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(now.getTime());

		SharedPreferences settings = context.getSharedPreferences(AppConstants.dailyHoroscopePrefName, Context.MODE_PRIVATE);
		String horoscopeTodaysKey = settings.getString("TODAYSHOROSCOPEKEY", "");

		// A match means today's feed is already stored, so no download happens. The comparison
		// ignores case.
		if (todaysDate.equalsIgnoreCase(horoscopeTodaysKey) == false) {
			if (isNetworkAvailable(context)) {
				RssReader reader = new RssReader(AppConstants.dailyHoroscopeFeedUrl);
				itemslist = reader.getItems();
			} else {
				// Offline, nothing is fetched; the cached pair is still read below, but then
				// blanked because of this status.
				arrTodayHoroscope[2] = "NO_INTERNET";

			}

			// A null list leaves both the cache and its date key untouched, so the next call tries
			// again. The feed must have at least twelve items, or get() throws
			// IndexOutOfBoundsException before anything is committed.
			if (itemslist != null) {

				SharedPreferences.Editor editor = settings.edit();
				String title = itemslist.get(0).getTitle();
				String description = itemslist.get(0).getDescription().toString();

				editor.putString("ARIES_TITLE", title);
				editor.putString("ARIES", description);

				title = itemslist.get(1).getTitle();
				description = itemslist.get(1).getDescription().toString();

				editor.putString("TAURUS_TITLE", title);
				editor.putString("TAURUS", description);

				title = itemslist.get(2).getTitle();
				description = itemslist.get(2).getDescription().toString();

				editor.putString("GEMINI_TITLE", title);
				editor.putString("GEMINI", description);

				title = itemslist.get(3).getTitle();
				description = itemslist.get(3).getDescription().toString();

				editor.putString("CANCER_TITLE", title);
				editor.putString("CANCER", description);

				title = itemslist.get(4).getTitle();
				description = itemslist.get(4).getDescription().toString();

				editor.putString("LEO_TITLE", title);
				editor.putString("LEO", description);

				title = itemslist.get(5).getTitle();
				description = itemslist.get(5).getDescription().toString();

				editor.putString("VIRGO_TITLE", title);
				editor.putString("VIRGO", description);

				title = itemslist.get(6).getTitle();
				description = itemslist.get(6).getDescription().toString();

				editor.putString("LIBRA_TITLE", title);
				editor.putString("LIBRA", description);

				title = itemslist.get(7).getTitle();
				description = itemslist.get(7).getDescription().toString();

				editor.putString("SCORPIO_TITLE", title);
				editor.putString("SCORPIO", description);

				title = itemslist.get(8).getTitle();
				description = itemslist.get(8).getDescription().toString();

				editor.putString("SAGITTARIUS_TITLE", title);
				editor.putString("SAGITTARIUS", description);

				title = itemslist.get(9).getTitle();
				description = itemslist.get(9).getDescription().toString();

				editor.putString("CAPRICORN_TITLE", title);
				editor.putString("CAPRICORN", description);

				title = itemslist.get(10).getTitle();
				description = itemslist.get(10).getDescription().toString();

				editor.putString("AQUARIUS_TITLE", title);
				editor.putString("AQUARIUS", description);

				title = itemslist.get(11).getTitle();
				description = itemslist.get(11).getDescription().toString();

				editor.putString("PISCES_TITLE", title);
				editor.putString("PISCES", description);

				// The date key goes into the same commit as the twelve pairs, so later calls skip
				// the download only once all of them are saved.
				editor.putString("TODAYSHOROSCOPEKEY", todaysDate);
				editor.commit();
			}
		}
		// The sign index picks the stored pair. An index outside 0 to 11 matches no case and
		// leaves slots 0 and 1 null. An entry never saved reads as a single space.
		switch (RashiId) {
			case 0:
				arrTodayHoroscope[0] = settings.getString("ARIES_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("ARIES", " ");
				break;
			case 1:
				arrTodayHoroscope[0] = settings.getString("TAURUS_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("TAURUS", " ");
				break;
			case 2:
				arrTodayHoroscope[0] = settings.getString("GEMINI_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("GEMINI", " ");
				break;
			case 3:
				arrTodayHoroscope[0] = settings.getString("CANCER_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("CANCER", " ");
				break;
			case 4:
				arrTodayHoroscope[0] = settings.getString("LEO_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("LEO", " ");
				break;
			case 5:
				arrTodayHoroscope[0] = settings.getString("VIRGO_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("VIRGO", " ");
				break;
			case 6:
				arrTodayHoroscope[0] = settings.getString("LIBRA_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("LIBRA", " ");
				break;
			case 7:
				arrTodayHoroscope[0] = settings.getString("SCORPIO_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("SCORPIO", " ");
				break;
			case 8:
				arrTodayHoroscope[0] = settings.getString("SAGITTARIUS_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("SAGITTARIUS", " ");
				break;
			case 9:
				arrTodayHoroscope[0] = settings.getString("CAPRICORN_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("CAPRICORN", " ");
				break;
			case 10:
				arrTodayHoroscope[0] = settings.getString("AQUARIUS_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("AQUARIUS", " ");
				break;
			case 11:
				arrTodayHoroscope[0] = settings.getString("PISCES_TITLE", " ");
				arrTodayHoroscope[1] = settings.getString("PISCES", " ");
				break;
		}
		// Offline results become single spaces even when an older cached pair exists, so callers
		// get an empty horoscope along with the NO_INTERNET status.
		if (arrTodayHoroscope[2].equals("NO_INTERNET")) {
			arrTodayHoroscope[0] = " ";
			arrTodayHoroscope[1] = " ";
		}

		return arrTodayHoroscope;
	}

	/* THIS METHOD GETS FROM PREFERENCES IF ANY PREVIOUS HOROSCOPE EXISTS */
	public static String[] getTomorrowHoroscope(Context context, int RashiId) {
		// Works like getTodayHoroscope, but with its own preferences file, key and feed, and
		// tomorrow's date as the cache key, so the two caches never overwrite each other.
		List<RssItem> itemslist = null;
		String arrTomorrowHoroscope[] = new String[3];
		arrTomorrowHoroscope[2] = "YES";

		// Getting tomorrows date
		Calendar calendar = Calendar.getInstance();
		// Adding one day through Calendar rolls over months and years; for example, the last day
		// of a month becomes the first of the next.
		calendar.add(Calendar.DATE, 1);
		String tomorrowsDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(calendar.getTime());

		SharedPreferences settings = context.getSharedPreferences(AppConstants.tomorrowHoroscopePrefName, Context.MODE_PRIVATE);
		String horoscopeTomorrowsKey = settings.getString("TOMORROWSHOROSCOPEKEY", "");

		// The key matches only on the same calendar day the feed was saved. After midnight
		// tomorrow's date changes and the next call fetches again.
		if (tomorrowsDate.equalsIgnoreCase(horoscopeTomorrowsKey) == false) {
			if (isNetworkAvailable(context)) {
				RssReader reader = new RssReader(AppConstants.tomorrowHoroscopeFeedUrl);
				itemslist = reader.getItems();
			} else {
				arrTomorrowHoroscope[2] = "NO_INTERNET";
			}
			// A null list keeps the old pairs and key. Fewer than twelve items makes get() throw
			// before the commit.
			if (itemslist != null) {

				SharedPreferences.Editor editor = settings.edit();
				String title = itemslist.get(0).getTitle();
				String description = itemslist.get(0).getDescription().toString();

				editor.putString("ARIES_TITLE", title);
				editor.putString("ARIES", description);

				title = itemslist.get(1).getTitle();
				description = itemslist.get(1).getDescription().toString();

				editor.putString("TAURUS_TITLE", title);
				editor.putString("TAURUS", description);

				title = itemslist.get(2).getTitle();
				description = itemslist.get(2).getDescription().toString();

				editor.putString("GEMINI_TITLE", title);
				editor.putString("GEMINI", description);

				title = itemslist.get(3).getTitle();
				description = itemslist.get(3).getDescription().toString();

				editor.putString("CANCER_TITLE", title);
				editor.putString("CANCER", description);

				title = itemslist.get(4).getTitle();
				description = itemslist.get(4).getDescription().toString();

				editor.putString("LEO_TITLE", title);
				editor.putString("LEO", description);

				title = itemslist.get(5).getTitle();
				description = itemslist.get(5).getDescription().toString();

				editor.putString("VIRGO_TITLE", title);
				editor.putString("VIRGO", description);

				title = itemslist.get(6).getTitle();
				description = itemslist.get(6).getDescription().toString();

				editor.putString("LIBRA_TITLE", title);
				editor.putString("LIBRA", description);

				title = itemslist.get(7).getTitle();
				description = itemslist.get(7).getDescription().toString();

				editor.putString("SCORPIO_TITLE", title);
				editor.putString("SCORPIO", description);

				title = itemslist.get(8).getTitle();
				description = itemslist.get(8).getDescription().toString();

				editor.putString("SAGITTARIUS_TITLE", title);
				editor.putString("SAGITTARIUS", description);

				title = itemslist.get(9).getTitle();
				description = itemslist.get(9).getDescription().toString();

				editor.putString("CAPRICORN_TITLE", title);
				editor.putString("CAPRICORN", description);

				title = itemslist.get(10).getTitle();
				description = itemslist.get(10).getDescription().toString();

				editor.putString("AQUARIUS_TITLE", title);
				editor.putString("AQUARIUS", description);

				title = itemslist.get(11).getTitle();
				description = itemslist.get(11).getDescription().toString();

				editor.putString("PISCES_TITLE", title);
				editor.putString("PISCES", description);

				// Saved in the same commit as the pairs, so a partial write never marks the cache
				// fresh.
				editor.putString("TOMORROWSHOROSCOPEKEY", tomorrowsDate);
				editor.commit();
			}

		}

		// Indexes outside 0 to 11 leave slots 0 and 1 null; an entry never saved reads as a single
		// space.
		switch (RashiId) {
			case 0:
				arrTomorrowHoroscope[0] = settings.getString("ARIES_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("ARIES", " ");
				break;
			case 1:
				arrTomorrowHoroscope[0] = settings.getString("TAURUS_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("TAURUS", " ");
				break;
			case 2:
				arrTomorrowHoroscope[0] = settings.getString("GEMINI_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("GEMINI", " ");
				break;
			case 3:
				arrTomorrowHoroscope[0] = settings.getString("CANCER_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("CANCER", " ");
				break;
			case 4:
				arrTomorrowHoroscope[0] = settings.getString("LEO_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("LEO", " ");
				break;
			case 5:
				arrTomorrowHoroscope[0] = settings.getString("VIRGO_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("VIRGO", " ");
				break;
			case 6:
				arrTomorrowHoroscope[0] = settings.getString("LIBRA_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("LIBRA", " ");
				break;
			case 7:
				arrTomorrowHoroscope[0] = settings.getString("SCORPIO_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("SCORPIO", " ");
				break;
			case 8:
				arrTomorrowHoroscope[0] = settings.getString("SAGITTARIUS_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("SAGITTARIUS", " ");
				break;
			case 9:
				arrTomorrowHoroscope[0] = settings.getString("CAPRICORN_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("CAPRICORN", " ");
				break;
			case 10:
				arrTomorrowHoroscope[0] = settings.getString("AQUARIUS_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("AQUARIUS", " ");
				break;
			case 11:
				arrTomorrowHoroscope[0] = settings.getString("PISCES_TITLE", " ");
				arrTomorrowHoroscope[1] = settings.getString("PISCES", " ");
				break;
		}
		// Blanks the pair when offline, matching getTodayHoroscope.
		if (arrTomorrowHoroscope[2].equals("NO_INTERNET")) {
			arrTomorrowHoroscope[0] = " ";
			arrTomorrowHoroscope[1] = " ";
		}
		return arrTomorrowHoroscope;
	}

	/**
	 * This method saves in preferences all the 12x1 horoscope for fast retrieval
	 * nextime when user selects sunsign
	 */
	public static void saveHoroscopeList(List<RssItem> itemslist, SharedPreferences settings, String key, String currentYear) {

		// Writes items 0 to 11 in order as ARIES through PISCES, each as description and title. It
		// then writes the caller's freshness key and value, all in one synchronous commit. A list
		// shorter than twelve throws IndexOutOfBoundsException before commit, so the file stays
		// unchanged.
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("ARIES", itemslist.get(0).getDescription().toString());
		editor.putString("ARIES_TITLE", itemslist.get(0).getTitle().toString());
		editor.putString("TAURUS", itemslist.get(1).getDescription().toString());
		editor.putString("TAURUS_TITLE", itemslist.get(1).getTitle().toString());
		editor.putString("GEMINI", itemslist.get(2).getDescription().toString());
		editor.putString("GEMINI_TITLE", itemslist.get(2).getTitle().toString());
		editor.putString("CANCER", itemslist.get(3).getDescription().toString());
		editor.putString("CANCER_TITLE", itemslist.get(3).getTitle().toString());
		editor.putString("LEO", itemslist.get(4).getDescription().toString());
		editor.putString("LEO_TITLE", itemslist.get(4).getTitle().toString());
		editor.putString("VIRGO", itemslist.get(5).getDescription().toString());
		editor.putString("VIRGO_TITLE", itemslist.get(5).getTitle().toString());
		editor.putString("LIBRA", itemslist.get(6).getDescription().toString());
		editor.putString("LIBRA_TITLE", itemslist.get(6).getTitle().toString());
		editor.putString("SCORPIO", itemslist.get(7).getDescription().toString());
		editor.putString("SCORPIO_TITLE", itemslist.get(7).getTitle().toString());
		editor.putString("SAGITTARIUS", itemslist.get(8).getDescription().toString());
		editor.putString("SAGITTARIUS_TITLE", itemslist.get(8).getTitle().toString());
		editor.putString("CAPRICORN", itemslist.get(9).getDescription().toString());
		editor.putString("CAPRICORN_TITLE", itemslist.get(9).getTitle().toString());
		editor.putString("AQUARIUS", itemslist.get(10).getDescription().toString());
		editor.putString("AQUARIUS_TITLE", itemslist.get(10).getTitle().toString());
		editor.putString("PISCES", itemslist.get(11).getDescription().toString());
		editor.putString("PISCES_TITLE", itemslist.get(11).getTitle().toString());

		// The caller chooses the key, so the current-year and next-year caches keep separate
		// freshness markers in their own files.
		editor.putString(key, currentYear);
		editor.commit();

	}

	/** Return sunsign horoscope from preference */
	public static String[] getHoroscopeForSign(SharedPreferences settings, int rashiId) {
		// Unlike the daily getters, slot 0 is the description and slot 1 the title. rashiId must
		// be 0 to 11: any other value leaves slot 0 null, and the replace call below then throws a
		// NullPointerException.
		String todayHoroscope[] = new String[2];

		switch (rashiId) {
			case 0:
				todayHoroscope[0] = settings.getString("ARIES", " ");
				todayHoroscope[1] = settings.getString("ARIES_TITLE", " ");
				break;
			case 1:
				todayHoroscope[0] = settings.getString("TAURUS", " ");
				todayHoroscope[1] = settings.getString("TAURUS_TITLE", " ");
				break;
			case 2:
				todayHoroscope[0] = settings.getString("GEMINI", " ");
				todayHoroscope[1] = settings.getString("GEMINI_TITLE", " ");
				break;
			case 3:
				todayHoroscope[0] = settings.getString("CANCER", " ");
				todayHoroscope[1] = settings.getString("CANCER_TITLE", " ");
				break;
			case 4:
				todayHoroscope[0] = settings.getString("LEO", " ");
				todayHoroscope[1] = settings.getString("LEO_TITLE", " ");
				break;
			case 5:
				todayHoroscope[0] = settings.getString("VIRGO", " ");
				todayHoroscope[1] = settings.getString("VIRGO_TITLE", " ");
				break;
			case 6:
				todayHoroscope[0] = settings.getString("LIBRA", " ");
				todayHoroscope[1] = settings.getString("LIBRA_TITLE", " ");
				break;
			case 7:
				todayHoroscope[0] = settings.getString("SCORPIO", " ");
				todayHoroscope[1] = settings.getString("SCORPIO_TITLE", " ");
				break;
			case 8:
				todayHoroscope[0] = settings.getString("SAGITTARIUS", " ");
				todayHoroscope[1] = settings.getString("SAGITTARIUS_TITLE", " ");
				break;
			case 9:
				todayHoroscope[0] = settings.getString("CAPRICORN", " ");
				todayHoroscope[1] = settings.getString("CAPRICORN_TITLE", " ");
				break;
			case 10:
				todayHoroscope[0] = settings.getString("AQUARIUS", " ");
				todayHoroscope[1] = settings.getString("AQUARIUS_TITLE", " ");
				break;
			case 11:
				todayHoroscope[0] = settings.getString("PISCES", " ");
				todayHoroscope[1] = settings.getString("PISCES_TITLE", " ");
				break;
		}
		// Removes every occurrence of this literal text from the description only; titles are
		// returned as stored.
		todayHoroscope[0] = todayHoroscope[0].replace("StarSite.example,", "");
		return todayHoroscope;
	}

	/** This method gets from preferences or fetch from network */
	public static String[] getYearlyHoroscope(Context context, int RashiId) {
		List<RssItem> itemslist = null;
		// Slot 0 is the description and slot 1 the status. On the normal path the whole array is
		// replaced by getHoroscopeForSign's result, so slot 1 then holds the title, not YES.
		String arrYearlyHoroscope[] = { "",  "YES" };

		// Create an instance of shared preferences
		SharedPreferences settings = context.getSharedPreferences(AppConstants.yearlyHoroscopePrefName, Context.MODE_PRIVATE);

		// Reading current year
		Date now = new Date();
		// A four-digit year in English digits, taken from the default time zone.
		String currentYear = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(now.getTime());
		// The year follows an equals sign at the end of the feed URL, so each year has its own
		// feed address.
		String rssUrl = AppConstants.yearlyHoroscopeFeedUrl + "=" + currentYear;

		String horoscopeYearKey = settings.getString("YEARLYHOROSCOPEKEY", "");

		// Fetching latest horoscope based on current year
		if (currentYear.equalsIgnoreCase(horoscopeYearKey) == false) {
			if (isNetworkAvailable(context)) {
				RssReader reader = new RssReader(rssUrl);

				itemslist = reader.getItems();
			} else {
				arrYearlyHoroscope[1] = "NO_INTERNET";
			}

			if (itemslist != null) {
				saveHoroscopeList(itemslist, settings, "YEARLYHOROSCOPEKEY", currentYear);
			}
		}

		// NO_INTERNET is set only when a refresh was needed and no network was reported. With a
		// current cache the network is never checked and the stored text is returned.
		if (arrYearlyHoroscope[1].equals("NO_INTERNET"))
			arrYearlyHoroscope[0] = " ";
		else
			arrYearlyHoroscope = getHoroscopeForSign(settings, RashiId);

		return arrYearlyHoroscope;
	}

	/**
	 * This method fetches from network and stores it in settings for fast retrival
	 * later
	 */

	public static String[] fetchYearlyHoroscope(Context context, int RashiId) {
		// Unlike getYearlyHoroscope, this skips the year check and downloads whenever a network is
		// reported, overwriting the stored year. Offline, it returns a blank description with
		// NO_INTERNET even if stored text exists.
		List<RssItem> itemslist = null;
		String arrYearlyHoroscope[] = { "", "YES" };

		// Create an instance of shared preferences
		SharedPreferences settings = context.getSharedPreferences(AppConstants.yearlyHoroscopePrefName, Context.MODE_PRIVATE);

		// Reading current year
		Date now = new Date();
		String currentYear = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(now.getTime());

		if (isNetworkAvailable(context)) {
			RssReader reader = new RssReader(AppConstants.yearlyHoroscopeFeedUrl + "=" + currentYear);
			itemslist = reader.getItems();
		} else {
			arrYearlyHoroscope[1] = "NO_INTERNET";
		}

		// A null list keeps the old cache. The stored pair, if any, is then returned as
		// description and title.
		if (itemslist != null) {
			saveHoroscopeList(itemslist, settings, "YEARLYHOROSCOPEKEY", currentYear);
		}

		if (arrYearlyHoroscope[1].equals("NO_INTERNET"))
			arrYearlyHoroscope[0] = " ";
		else
			arrYearlyHoroscope = getHoroscopeForSign(settings, RashiId);

		return arrYearlyHoroscope;
	}


	/**
	 * Get next year horoscope
	 */
	public static String[] getNextYearHoroscope(Context context) {
		// Caches the following year's feed in a separate preferences file under its own key, so it
		// never replaces the current-year cache.
		List<RssItem> itemslist = null;
		String arrYearlyHoroscope[] = { "", "YES" };

		// Create an instance of shared preferences
		SharedPreferences settings = context.getSharedPreferences(AppConstants.yearlyHoroscopeNextYearPrefName, Context.MODE_PRIVATE);

		// Reading current year
		Date now = new Date();
		String currentYear = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(now.getTime());
		int currentYearInt = Integer.valueOf(currentYear);
		// The year text is parsed and incremented, so year N+1 is used for both the feed address
		// and the cache key. When the calendar year changes, the stored key no longer matches and
		// the feed is fetched again.
		String nextYear = String.valueOf(currentYearInt + 1);

		String rssUrl = AppConstants.yearlyHoroscopeFeedUrl + "=" + nextYear;

		String horoscopeYearKey = settings.getString("YEARLYHOROSCOPEKEYFORNEXTYEAR", "");

		// Fetching latest horoscope based on next year
		if (nextYear.equalsIgnoreCase(horoscopeYearKey) == false) {
			if (isNetworkAvailable(context)) {
				RssReader reader = new RssReader(rssUrl);
				itemslist = reader.getItems();
			} else {
				arrYearlyHoroscope[1] = "NO_INTERNET";
			}

			if (itemslist != null) {
				saveHoroscopeList(itemslist, settings, "YEARLYHOROSCOPEKEYFORNEXTYEAR", nextYear);
			}
		}

		// Same status rule as getYearlyHoroscope: a blank description only when a refresh was
		// needed and no network was reported.
		if (arrYearlyHoroscope[1].equals("NO_INTERNET"))
			arrYearlyHoroscope[0] = " ";
		else
			arrYearlyHoroscope = getHoroscopeForSign(settings, 1);

		return arrYearlyHoroscope;
	}

	/** Returns current year */
	public static String getCurrentYear() {
		Date now = new Date();
		// Uses the same yyyy formatting as the yearly getters, so the result equals what they
		// store under YEARLYHOROSCOPEKEY.
		String currentYear = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(now.getTime());
		return currentYear;
	}

	/** This method returns remedy title for the selected Sign */

	public static String getYearlyRemedyTitle(Context context, int RashiId) {
		String[] arrRemedyTitle = context.getResources().getStringArray(R.array.yearly_rasi_remedy_title);
		// RashiId indexes the resource array directly. It must be below the array length, or an
		// ArrayIndexOutOfBoundsException is thrown.
		String remedyTitle = arrRemedyTitle[RashiId];
		return remedyTitle;

	}

	/** This method returns remedy details for the selected Sign */
	public static String getYearlyRemedy(Context context, int RashiId) {
		String[] arrRemedy = context.getResources().getStringArray(R.array.yearly_rasi_remedy);
		// Uses the same index as the title array, so both resource arrays must list signs in the
		// same order for each title to match its text.
		String remedy = arrRemedy[RashiId];

		return remedy;
	}

	/** Returns the device ANDROID ID */
	public static String getAndroidId(Context context) {
		String AndroidId = "";
		try {
			AndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			// If the lookup throws, a random long is returned. It differs on each call, so it does
			// not identify the device from one call to the next.
			AndroidId = String.valueOf((new Random()).nextLong());

		}
		return AndroidId;
	}

	/** Returns Application's name */
	public static String getAppName(Context context) {
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		// Falls back to (unknown) when the package lookup fails.
		final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
		return applicationName;
	}

	/** Returns Application's play store url */
	public static String getPlayStoreUrl(Context context) {
		String packageName = context.getPackageName();
		// Builds the store listing address from the package name alone; no network call is made.
		String url = "https://play.google.com/store/apps/details?id=" + packageName;
		return url;
	}

	/** Send mail through gmail, yahoo, market, */
	public static void sendHtmlEmail(Context context, String subject, String body) {

		Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
		email.setType("text/plain");
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The body is parsed as HTML, so markup becomes formatting instead of literal tags.
		// Concatenating with an empty string turns a null body into the text null.
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + body));
		try {
			email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			email.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// When no app can handle the chooser, the exception is swallowed silently.
			context.startActivity(Intent.createChooser(email, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {

		}
	}

	/** Returns the name of the preferences file holding the push registration */
	public static String getRegistrationPreferencesName(Context context) {
		// Because the file name comes from the app label, a different label yields a different
		// file, and a registration saved under the old name is no longer found.
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
		// Example: a label " Horoscope " becomes HoroscopePN; if the lookup fails, the name is
		// (unknown)PN.
		return applicationName.trim() + "PN";
	}

	private static SharedPreferences getRegistrationPreferences(Context context) {
		return context.getSharedPreferences(getRegistrationPreferencesName(context), Context.MODE_PRIVATE);
	}

	private static int getAppVersionCode(Context context) {
		try {
			// Reads versionCode of the running package. A lookup failure is rethrown unchecked, so
			// callers need no try block.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/** Return the registered gcm id for the device */
	public static String getRegistrationId(Context context) {
		final SharedPreferences prefs = getRegistrationPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		// An empty or whitespace-only stored ID is reported as empty without looking at the
		// version.
		if (registrationId.trim().length() == 0) {
			return "";
		}
		// Check if app was updated; if so, it must clear registration id to
		// avoid a race condition if GCM sends a message
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersionCode(context);
		// Example: an ID stored with version 12 and an app updated to 13 gives different codes, so
		// empty is returned. The stored ID is not removed; storeRegistrationId must run again to
		// record the new version.
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}
}
