/*
 * Tests the yearly prediction screen, reached by tapping the daily screen's year button, against
 * the replacement server that the AppFlow.Server rule provides. yearButton opens the daily screen
 * for a rashi index and returns the intent that the tap starts. open builds RashiPredictionYearly
 * from that intent and waits until its prediction text is not blank. The tests cover caching by
 * year, switching between this year and next once the next-year check has succeeded, and blank
 * fields when offline.
 */
package com.zalratec.rasiphalalu.act;

import android.content.Intent;
import android.widget.Button;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;


import static com.zalratec.rasiphalalu.act.DailyPredictionsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YearlyPredictionTest {
    /**
     * Each test gets its own replacement server; its requests list holds the request strings that
     * the asserts search, for example for a RequestedYear= ending.
     */
    @Rule
    public final AppFlow.Server replacement = new AppFlow.Server();
    final int year = Calendar.getInstance().get(Calendar.YEAR);


    /** Today's screen for the rashi, then a tap on its year button. */
    static Intent yearButton(int rashi) {
        // Rashi indexes start at 0 for Aries, as the asserts show: 4 gives Leo and 7 gives
        // Scorpio.
        ActDailyMonthlyWeeklyPredictions today = DailyPredictionsTest.open(AppFlow.tapRashi(rashi));
        today.findViewById(R.id.btnBottomMenu1).performClick();
        return RunApp.nextActivity();
    }

    static RashiPredictionYearly open(Intent intent) {
        // The predicate tells AppFlow.open when the screen counts as loaded: when the trimmed
        // prediction text has a length above zero.
        return AppFlow.open(RashiPredictionYearly.class, intent, a -> text(a, R.id.textViewPrediction).trim().length() > 0);
    }

    @Test
    public void yearButtonShowsThisYearsPredictionCachedPerYear() {
        Intent intent = yearButton(4);
        assertEquals(RashiPredictionYearly.class.getName(), intent.getComponent().getClassName());
        RashiPredictionYearly yearly = open(intent);
        assertEquals("Leo - the year " + year, text(yearly, R.id.textViewShowMoonRashiSign));
        assertTrue(text(yearly, R.id.textViewPrediction).startsWith("Leo: the stars for the year " + year));
        assertTrue(replacement.server.requests.toString(), replacement.server.requests.stream().anyMatch(r -> r.endsWith("RequestedYear=" + year)));

        // A second screen opened with the same intent must read this year's cached text, so the
        // request count taken here must not grow.
        int requests = replacement.server.requests.size();
        open(intent);
        assertEquals(requests, replacement.server.requests.size());

        yearly.findViewById(R.id.btnBottombirthchart).performClick();
        Intent web = RunApp.nextActivity();
        assertEquals(ActWebView.class.getName(), web.getComponent().getClassName());
        // The birth chart button passes the web view its address in the URLBUNDLE bundle under the
        // URL key; only the scheme is checked.
        assertTrue(web.getBundleExtra("URLBUNDLE").getString("URL").startsWith("http://"));
    }

    @Test
    public void yearButtonSwitchesBetweenTheTwoYearsOnceNextYearIsFound() throws Exception {
        Intent intent = yearButton(7);
        // Choose Rashi started the next-year check: run it as Android would.
        RunApp.runStartedServices();
        // The check stores its outcome as a boolean preference; with it true, btnBottomForYear
        // offers the other year.
        assertTrue(AppUtils.getNextYearBooleanPreference(AppFlow.context(), "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN"));

        RashiPredictionYearly yearly = open(intent);
        Button button = yearly.findViewById(R.id.btnBottomForYear);
        // The late-year window decides which year shows first; the button always names the other.
        String first = text(yearly, R.id.textViewShowMoonRashiSign);
        // With current year Y, a title ending in Y gives shown Y and other Y+1; any other ending
        // means the screen opened on next year's text, so shown is Y+1 and other is Y.
        int shown = first.endsWith(String.valueOf(year)) ? year : year + 1;
        int other = shown == year ? year + 1 : year;
        assertEquals("Scorpio - the year " + shown, first);
        assertTrue(text(yearly, R.id.textViewPrediction).startsWith("Scorpio: the stars for the year " + shown));
        assertEquals("Yearly " + other, button.getText().toString());

        // Each tap swaps the title, the prediction and the button label together; a second tap
        // brings back the first year.
        button.performClick();
        assertEquals("Scorpio - the year " + other, text(yearly, R.id.textViewShowMoonRashiSign));
        assertTrue(text(yearly, R.id.textViewPrediction).startsWith("Scorpio: the stars for the year " + other));
        assertEquals("Yearly " + shown, button.getText().toString());
        button.performClick();
        assertEquals("Scorpio - the year " + shown, text(yearly, R.id.textViewShowMoonRashiSign));
    }

    @Test
    public void offlineBlanksEvenAnOlderYearsTextAndAsksForConnection() {
        Intent intent = yearButton(0);
        // Seeds an Aries text stamped with last year's key, so the cache is stale and a fetch is
        // needed, which fails once the test goes offline.
        AppFlow.context().getSharedPreferences(AppConstants.yearlyHoroscopePrefName, 0).edit()
                .putString("ARIES", "last year's text").putString("YEARLYHOROSCOPEKEY", String.valueOf(year - 1)).commit();
        AppFlow.goOffline();
        RashiPredictionYearly yearly = AppFlow.open(RashiPredictionYearly.class, intent,
                a -> "Please Check Internet Connection !".equals(ShadowToast.getTextOfLatestToast()));
        // After trimming, both fields must be blank; the toast in the open predicate marks the end
        // of the load.
        assertEquals("", text(yearly, R.id.textViewPrediction).trim());
        assertEquals("", text(yearly, R.id.textViewShowMoonRashiSign).trim());
    }
}
