/*
 * Tests AppUtils' caching of the horoscope feeds against the replacement server. Each feed is kept
 * in its own preferences file under a key that stamps when it was fetched: a MEDIUM English date
 * for today and tomorrow, and the year number for the yearly feed. A matching stamp reuses the
 * cache and a stale one fetches again. A short feed throws before anything is saved, and being
 * offline with a stale stamp gives blank text with NO_INTERNET. The last test runs the next-year
 * check service and reads back the flag and year it saves.
 */
package com.zalratec.rasiphalalu.misc;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratec.rasiphalalu.AppFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeCacheTest {
    @Rule
    public final AppFlow.Server replacement = new AppFlow.Server();
    Context context = AppFlow.context();
    final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));


    SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, 0);
    }

    /**
     * Formats today moved by offset days in MEDIUM English form, the form the cache keys are
     * compared with; 0 gives today, 1 tomorrow and -1 yesterday.
     */
    static String date(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void feedsAreCachedUnderTheirDayTomorrowAndYearKeys() {
        // Element 1 of the yearly result is the title; rashi 1 is Taurus.
        assertEquals("Taurus - the year " + year, AppUtils.getYearlyHoroscope(context, 1)[1]);
        assertEquals(year, prefs(AppConstants.yearlyHoroscopePrefName).getString("YEARLYHOROSCOPEKEY", ""));
        AppUtils.getTodayHoroscope(context, 1);
        assertEquals(date(0), prefs(AppConstants.dailyHoroscopePrefName).getString("TODAYSHOROSCOPEKEY", ""));
        AppUtils.getTomorrowHoroscope(context, 1);
        assertEquals(date(1), prefs(AppConstants.tomorrowHoroscopePrefName).getString("TOMORROWSHOROSCOPEKEY", ""));
        // One fetch per feed, three in all.
        assertEquals(3, replacement.server.requests.size());

        AppUtils.getYearlyHoroscope(context, 2);
        AppUtils.getTodayHoroscope(context, 2);
        AppUtils.getTomorrowHoroscope(context, 2);
        // Another rashi on the same day and year is read from the cache, so the count stays at 3.
        assertEquals(3, replacement.server.requests.size());

        // A key of another day is stale: the feed is fetched again.
        prefs(AppConstants.dailyHoroscopePrefName).edit().putString("TODAYSHOROSCOPEKEY", date(-1)).commit();
        AppUtils.getTodayHoroscope(context, 2);
        assertEquals(4, replacement.server.requests.size());
    }

    @Test
    public void aFeedOfFewerThanTwelveItemsSavesNothing() {
        // The items=11 parameter makes the feeds come back short; for the yearly feed it goes
        // before RequestedYear, because the year is appended at the end of that URL, as the
        // requests ending in RequestedYear= and a year show.
        AppConstants.dailyHoroscopeFeedUrl += "&items=11";
        AppConstants.tomorrowHoroscopeFeedUrl += "&items=11";
        AppConstants.yearlyHoroscopeFeedUrl = AppConstants.yearlyHoroscopeFeedUrl.replace("RequestedYear", "items=11&RequestedYear");
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.getTodayHoroscope(context, 0));
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.getTomorrowHoroscope(context, 0));
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.getYearlyHoroscope(context, 0));
        assertTrue(prefs(AppConstants.dailyHoroscopePrefName).getAll().isEmpty());
        assertTrue(prefs(AppConstants.tomorrowHoroscopePrefName).getAll().isEmpty());
        assertTrue(prefs(AppConstants.yearlyHoroscopePrefName).getAll().isEmpty());
    }

    @Test
    public void offlineWithAStaleCacheGivesBlankText() {
        prefs(AppConstants.dailyHoroscopePrefName).edit().putString("ARIES", "old").putString("ARIES_TITLE", "old")
                .putString("TODAYSHOROSCOPEKEY", date(-1)).commit();
        AppFlow.goOffline();
        // Each text field comes back as a single space, with NO_INTERNET as the last element; the
        // yearly array has one text field fewer.
        assertArrayEquals(new String[] { " ", " ", "NO_INTERNET" }, AppUtils.getTodayHoroscope(context, 0));
        assertArrayEquals(new String[] { " ", " ", "NO_INTERNET" }, AppUtils.getTomorrowHoroscope(context, 0));
        assertArrayEquals(new String[] { " ", "NO_INTERNET" }, AppUtils.getYearlyHoroscope(context, 0));
        // Offline, not even a request is attempted.
        assertTrue(replacement.server.requests.isEmpty());
    }

    @Test
    public void nextYearCheckSavesWhetherNextYearsTextCameBack() {
        String feed = AppConstants.yearlyHoroscopeFeedUrl;
        // A path the server does not serve, so the check gets no next-year text and saves false.
        AppConstants.yearlyHoroscopeFeedUrl = replacement.server.url("/no-such-feed.asp?RequestedYear");
        // handleIntent runs the service's work on the test thread, so its result can be read at
        // once.
        Robolectric.buildIntentService(CheckNextYearPridictionDataService.class).create().handleIntent();
        assertFalse(AppUtils.getNextYearBooleanPreference(context, "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN"));

        AppConstants.yearlyHoroscopeFeedUrl = feed;
        Robolectric.buildIntentService(CheckNextYearPridictionDataService.class).create().handleIntent();
        assertTrue(AppUtils.getNextYearBooleanPreference(context, "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN"));
        String nextYear = String.valueOf(Integer.parseInt(year) + 1);
        // Request 0 went to the unserved path, so request 1 is the one made with the restored URL,
        // and it asks for the current year plus one.
        assertTrue(replacement.server.requests.get(1).endsWith("RequestedYear=" + nextYear));
        assertEquals(nextYear, prefs(AppConstants.yearlyHoroscopeNextYearPrefName).getString("YEARLYHOROSCOPEKEYFORNEXTYEAR", ""));
    }
}
