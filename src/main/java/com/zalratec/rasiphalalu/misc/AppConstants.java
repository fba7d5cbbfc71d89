package com.zalratec.rasiphalalu.misc;

import com.zalralor.android.utils.LibConstants;
import com.zalratec.rasiphalalu.R;

/**
 * This class defines the constants used in the application.
 *
 */
public class AppConstants {
	/**
	 * Flag for whether showing rate dialog.
	 */
	public static boolean showRateDialog = true;

	/**
	 * A flag for enabling the activity logging & tracing
	 */
	public static boolean debugEnabled = false;

	/**
	 * A flag for enabling the Google Analytics tracking
	 */
	public static boolean analyticsEnabled = true;

	/**
	 * Pipe separator.
	 */
	public static String pipeSeparator = "||";

	/**
	 * Ampersand separator.
	 */
	public static String ampersandSeparator = "&";

	/**
	 * Representative of the '<' (less than) sign.
	 */
	public static String lessThanSign = "<";
	
	/**
	 * Identifies the source of this app
	 */
	public static String sourceCode = "9";

	/**
	 * List of prediction types currently available.
	 */
	public static String[] predictionTypes = { "Daily", "Yearly" };

	/**
	 * The default prediction type for the application.
	 */
	public static String defaultPredictionType = "Yearly";

	/**
	 * This list consists of the list of menu items currently available to the
	 * user.
	 */
	public static String[] menuItems = { "Ask Astrologer", "Astro Shop",
			"Personalized Horoscope", "Know Rashi By Date Time Place" };

	/**
	 * Name identifying the Choose Rashi screen.
	 */
	public static String screenChooseRashi = "Choose Rashi Screen";

	/**
	 * Name identifying the Settings and Menu screen.
	 */
	public static String screenSettingsMenu = "Setting and Menu Screen";

	/**
	 * This is event name passed to Google Analytics for the number of times the
	 * 'Rate app' icon is clicked.
	 */
	public static String eventRateAppClicked = "Clicked-Over-Rate-App-icon";

	/**
	 * Rate-Status for rating.
	 */
	public static String rateStatusRated = "Rated";

	/** Rate-Status for rating later. */
	public static String rateStatusLater = "Rate Later";

	/** Rate-Status for rating never. */
	public static String rateStatusNever = "Rate Never";

	/**
	 * The url of the products page.
	 */

	public static final String productsUrl = "http://www.consult-shop.example/mobile/products.asp?src="
			+ sourceCode
			+ "&utm_source=android&utm_medium=hyperlink&utm_campaign="
			+ LibConstants.utmCampaign;

	/**
	 * Built once at class load, like productsUrl. Changing sourceCode or utmCampaign later does
	 * not alter these URLs.
	 */
	public static final String astrologersUrl = "http://www.consult-shop.example/mobile/astrologers.asp?src="
			+ sourceCode
			+ "&utm_source=android&utm_medium=hyperlink&utm_campaign="
			+ LibConstants.utmCampaign;

	/**
	 * The event name for identifying number of times articles blog section
	 * is clicked
	 */
	public static String eventArticlesBlogChecked = "Checked-StarsPortal-Articles-Blog";
	
	/**
	 * The screen width in pixels, stored by Splash.
	 */
	public static int screenWidth = 0;
	
	/**
	 * The screen height in pixels, stored by Splash in portrait.
	 */
	public static int screenHeight = 0;

	/**
	 * Message template for sharing app.
	 */
	public static String shareMessageTemplate = "Try this amazing StarsPortal Astrology app on your Android phone \nApp Name: %1$s \nURL: https://play.google.com/store/apps/details?id=%2$s";

	/**
	 * Fixed text with this app's package built in. shareMessageTemplate instead takes the app name
	 * and package as format arguments 1 and 2.
	 */
	public static String shareMessage = "Try this amazing StarsPortal Astrology app on your Android phone- https://play.google.com/store/apps/details?id=com.zalratec.rasiphalalu&hl=en";

	
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	/**
	 * The names of the SharedPreferences files and keys below must stay unchanged, or values saved
	 * by earlier runs are no longer found.
	 */
	public static String yearlyHoroscopePrefName = "YearlyHoroscopePref";
	public static String yearlyHoroscopeFeedUrl = "http://app.stars-portal.example/horoscope-prediction-rss-v3.asp?type=yearly&language=telugu&RequestedYear";
	
	/**
	 * The twelve signs run in the same order as rashiStandardNames, starting with Aries at index
	 * 0. Keep both arrays aligned.
	 */
	public static Integer[] rashiIconResIds = { R.drawable.aries_rs,
		R.drawable.taurus_rs, R.drawable.gemini_rs, R.drawable.cancer_rs,
		R.drawable.leo_rs, R.drawable.virgo_rs, R.drawable.libra_rs,
		R.drawable.scorpio_rs, R.drawable.sagittarius_rs,
		R.drawable.capricorn_rs, R.drawable.aquarius_rs, R.drawable.pisces_rs };

	/**
	 * Not final, but it is built at class load, so later changes to utmCampaign are not picked up.
	 */
	public static String websiteUrl = "http://www.stars-portal.example?utm_source=android&utm_medium=hyperlink&utm_campaign="
			+ LibConstants.utmCampaign;

	public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Example%20Apps%20Ltd&hl=en";

	/**
	 * The flags here are plain mutable statics shared across the process. A change at runtime is
	 * seen by every reader.
	 */
	public static boolean adsEnabled = true;

	/**
	 * Read once from the system property when the class loads.
	 */
	public static String lineSeparator = System.getProperty("line.separator");

	public static String articlesFeedUrl = "http://feeds.feedburner.com/starsportal/GiaE?format=xml";

	public static String dailyHoroscopeFeedUrl = "http://stars-portal.example/horoscope-rss.asp?Language=te";

	public static String tomorrowHoroscopeFeedUrl = "http://www.stars-portal.example/horoscope-rss-tomorrow.asp?day=1&language=te";

	public static String dailyHoroscopePrefName = "DailyHoroscopePref";

	public static String tomorrowHoroscopePrefName = "DailyHoroscopeTomorrowPref";

	public static String userRashiPrefName = "UserRashiAndPridictionTypePrf";

	public static String keyDailyNotification = "UserWantsDailyNotification";

	public static String keyRashiIndex = "RASHI_INDEX_OF_USER_CHOICE";

	public static String keyNotificationEnableDate = "NOTIFICATION_SETTINGS_ENABLE_DATE";

	public static String keyNotificationDisplayedDate = "NOTIFICATION_DISPLAYED_DATE";

	/**
	 * Upper-case English names, twelve entries, in the same order as rashiIconResIds.
	 */
	public static final String[] rashiStandardNames = { "ARIES", "TAURUS", "GEMINI", "CANCER", "LEO", "VIRGO",
			"LIBRA", "SCORPIO", "SAGITTARIUS", "CAPRICORN", "AQUARIUS", "PISCES" };

	public static String feedbackUrl = "http://stars-portal.example/app/stars-portal-xml/feedback-xml.asp";

	public static boolean trackingEnabled = true;

	public static boolean notificationEnabled = true;

	public static int rateDialogLaunchThreshold = 3;

	/**
	 * Kept apart from yearlyHoroscopePrefName so next year's data does not overwrite the current
	 * year's.
	 */
	public static String yearlyHoroscopeNextYearPrefName = "YearlyHoroscopePrefnextyear";
}
