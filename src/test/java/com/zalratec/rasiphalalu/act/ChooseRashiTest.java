/*
 * Robolectric tests for the Choose Rashi screen: the first and later taps on the rashi grid, the
 * options menu, and the rate-this-app dialog. Each test opens the screen through openChooseRashi,
 * which starts it with AppFlow.start and idles before returning, so the grid is laid out and the
 * interstitial has loaded when the test acts. Whether a tap counts as the first one depends on the
 * notification enable date in the user preferences. A test with no stored date gets the rating
 * dialog. A test that stores one first goes straight to the prediction, through the interstitial
 * when its time rule allows.
 */
package com.zalratec.rasiphalalu.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;
import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseRashiTest {

    /**
     * AppFlow.start clears the AdState statics when no earlier activity of this application is
     * current. Otherwise it only pauses that activity, so a second call in one test keeps
     * lastInterstitialTime and the loaded ad.
     */
    static ChooseRashi openChooseRashi() {
        ChooseRashi chooseRashi = AppFlow.start(ChooseRashi.class, null).get();
        RunApp.idle();
        return chooseRashi;
    }

    /**
     * The same index is passed as position and id. getChildAt(index) gives null when the grid has
     * fewer children than that, so the index must be one the grid has laid out.
     */
    static void tap(ChooseRashi chooseRashi, int index) {
        GridView grid = chooseRashi.findViewById(R.id.myGrid);
        grid.performItemClick(grid.getChildAt(index), index, index);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. This is the same preference file the screen writes the rashi
     * index and enable date to, so the tests can read back what a tap or dialog saved.
     */
    static SharedPreferences userPrefs() {
        return AppFlow.context().getSharedPreferences(AppConstants.userRashiPrefName, 0);
    }

    /**
     * No enable date is stored beforehand, so tapping cell 6 counts as the first tap.
     */
    @Test
    public void firstTapStoresTheRashiAsksForARatingThenOpensThePrediction() {
        ChooseRashi chooseRashi = openChooseRashi();
        tap(chooseRashi, 6);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateUsDialog);
        assertEquals(6, userPrefs().getInt(AppConstants.keyRashiIndex, -1));
        Calendar now = Calendar.getInstance();
        // The expected value joins date, zero-based month and year with no padding or separator,
        // which is the form the screen is expected to store.
        assertEquals("" + now.get(Calendar.DATE) + now.get(Calendar.MONTH) + now.get(Calendar.YEAR),
                userPrefs().getString(AppConstants.keyNotificationEnableDate, ""));

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store page opens, and once the dialog is gone the prediction (the latest start).
        ShadowApplication app = shadowOf(chooseRashi.getApplication());
        // peekNextStartedActivity reads the most recent start without removing it. The store
        // intent carries only a data URI and is started first, so the wait ends once the
        // prediction intent, which has a component, is started after it.
        assertTrue(RunApp.idleUntil(() -> app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() != null));
        Intent prediction = app.getNextStartedActivity();
        assertEquals(ActDailyMonthlyWeeklyPredictions.class.getName(), prediction.getComponent().getClassName());
        assertEquals(6, prediction.getIntExtra("RASHI_INDEX", -1));
        // With the prediction already taken off, the next call returns the earlier start, the
        // store page.
        assertEquals("market://details?id=com.zalratec.rasiphalalu", app.getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Storing any enable date first makes each tap a later tap, so no rating dialog appears.
     */
    @Test
    public void laterTapsGoThroughTheInterstitialUnlessOneWasShownWithinTheThreshold() {
        userPrefs().edit().putString(AppConstants.keyNotificationEnableDate, "1112026").commit();
        ChooseRashi chooseRashi = openChooseRashi();
        // openChooseRashi idles long enough for the interstitial to report loaded before the first
        // tap.
        assertTrue(AdState.interstitialAd.isLoaded());
        tap(chooseRashi, 2);
        Intent prediction = RunApp.nextActivity();
        assertEquals(2, prediction.getIntExtra("RASHI_INDEX", -1));
        // The interstitial was shown (and closed) on the way.
        assertTrue(System.currentTimeMillis() - AdState.lastInterstitialTime < 60000);
        // No dialog was shown at any point in this test, which confirms the rating dialog is
        // reserved for the first tap.
        assertNull(ShadowDialog.getLatestDialog());

        // Back on Choose Rashi a new interstitial is loaded, but one was shown a moment ago.
        chooseRashi = openChooseRashi();
        // Reopening through AppFlow.start only pauses the earlier screen and keeps AdState.
        // lastInterstitialTime from the first tap is therefore still recent.
        assertTrue(AdState.interstitialAd.isLoaded());
        tap(chooseRashi, 9);
        assertEquals(9, RunApp.nextActivity().getIntExtra("RASHI_INDEX", -1));
        // The ad is still loaded after the tap, so this tap went straight to the prediction
        // without showing it.
        assertTrue(AdState.interstitialAd.isLoaded());
    }

    /**
     * onCreateOptionsMenu fills a RoboMenu so that onOptionsItemSelected can be given the real
     * items. Each item's start is read right after it is selected.
     */
    @Test
    public void optionsMenuOpensEachOfItsScreens() {
        ChooseRashi chooseRashi = openChooseRashi();
        Menu menu = new RoboMenu(chooseRashi);
        chooseRashi.onCreateOptionsMenu(menu);

        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.our_products));
        Intent website = RunApp.nextActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(AppConstants.websiteUrl, website.getDataString());

        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.share_app));
        // Share starts a chooser, and the send intent sits inside its EXTRA_INTENT. Its text is
        // the share template filled with the app name and package.
        Intent share = RunApp.nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(String.format(AppConstants.shareMessageTemplate, "Rasi Phalalu", "com.zalratec.rasiphalalu"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.feedback));
        assertEquals(ActFeedbackToAstroSage.class.getName(), RunApp.nextActivity().getComponent().getClassName());
        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.about_us));
        assertEquals(AboutUs.class.getName(), RunApp.nextActivity().getComponent().getClassName());
        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.kundli));
        Intent kundli = RunApp.nextActivity();
        assertEquals(ActWebView.class.getName(), kundli.getComponent().getClassName());
        assertTrue(kundli.getBundleExtra("URLBUNDLE").getString("URL").startsWith("http://"));
        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.notification_settings));
        // Notification settings opens a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotificationSettingsDialog);

        // With the active network reported as disconnected, the website item must show the toast
        // and start nothing.
        AppFlow.goOffline();
        chooseRashi.onOptionsItemSelected(menu.findItem(R.id.our_products));
        assertEquals("Please Check Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooseRashi.getApplication()).getNextStartedActivity());
    }

    /**
     * Each answer of the rate dialog is checked against the "rate_app" preferences and against the
     * last event in the tracker's sent list. The list is captured once and read after each click.
     */
    @Test
    public void rateButtonRecordsEachAnswerAndTracksIt() {
        ChooseRashi chooseRashi = openChooseRashi();
        SharedPreferences rate = chooseRashi.getSharedPreferences("rate_app", 0);
        List<String> events = EasyTracker.getTracker().sent;
        Button rateButton = AppFlow.button(chooseRashi, "Rate this app");

        // A nonzero launch count is seeded so that Rate Later's reset to 0 can be seen.
        rate.edit().putLong("launch_count", 5).commit();
        rateButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        RunApp.idle();
        assertEquals(0, rate.getLong("launch_count", -1));
        assertFalse(rate.getBoolean("dontshowagain", false));
        assertEquals("LAUNCH/Clicked-Over-Rate-App-icon/Rate Later/0", events.get(events.size() - 1));

        rateButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        RunApp.idle();
        assertTrue(rate.getBoolean("dontshowagain", false));
        assertEquals("LAUNCH/Clicked-Over-Rate-App-icon/Rate Never/0", events.get(events.size() - 1));

        // Rate Never left dontshowagain true, so the file is cleared first. That way the true
        // value after Rate Now comes from that button alone.
        rate.edit().clear().commit();
        rateButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RunApp.idle();
        assertTrue(rate.getBoolean("dontshowagain", false));
        assertEquals("market://details?id=com.zalratec.rasiphalalu", RunApp.nextActivity().getDataString());
        assertEquals("LAUNCH/Clicked-Over-Rate-App-icon/Rated/0", events.get(events.size() - 1));
    }

    /**
     * checkActivities(true) makes starting an intent that no activity resolves throw, as on a
     * device with no app store. The dialog must still close and record the event.
     */
    @Test
    public void rateNowOnADeviceWithoutAnAppStoreClosesTheDialogAndGoesOn() {
        ChooseRashi chooseRashi = openChooseRashi();
        shadowOf(chooseRashi.getApplication()).checkActivities(true);
        List<String> events = EasyTracker.getTracker().sent;

        AppFlow.button(chooseRashi, "Rate this app").performClick();
        AlertDialog rateDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        rateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RunApp.idle();
        assertFalse(rateDialog.isShowing());
        assertEquals("LAUNCH/Clicked-Over-Rate-App-icon/Rated/0", events.get(events.size() - 1));

        // Preferences are empty in this test, so the tap is a first tap and shows the rating
        // dialog again. Its positive button must still lead to the prediction even though the
        // store cannot open.
        tap(chooseRashi, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent prediction = RunApp.nextActivity();
        assertEquals(ActDailyMonthlyWeeklyPredictions.class.getName(), prediction.getComponent().getClassName());
    }
}
