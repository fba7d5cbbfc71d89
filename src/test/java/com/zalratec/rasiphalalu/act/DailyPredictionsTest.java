/*
 * Robolectric tests for the prediction screen, reached by tapping a rashi through AppFlow.tapRashi
 * and opened through AppFlow.open with a replacement server behind the app. They check the sign,
 * date, text and image shown for a rashi, the server request count when a second rashi is opened,
 * the arrow between today and tomorrow, the offline case, and copying and sharing the prediction.
 * The open helper waits until the prediction text is non-blank.
 */
package com.zalratec.rasiphalalu.act;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyPredictionsTest {
    /**
     * The rule starts a fresh replacement server before each test and stops it after. Its requests
     * list therefore counts only the current test's calls.
     */
    @Rule
    public final AppFlow.Server replacement = new AppFlow.Server();

    /**
     * Calendar.add rolls over month and year ends, so an offset of 1 on a month's last day gives
     * day 1 of the next month. The "d" pattern has no leading zero, matching the heading the
     * screen shows.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * This helper is also used by InfoScreensTest. It throws ClassCastException if the id is not a
     * TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * AppFlow.open ignores whether the wait succeeded. When the text never fills, as in the
     * offline test, the screen is still returned.
     */
    static ActDailyMonthlyWeeklyPredictions open(Intent intent) {
        return AppFlow.open(ActDailyMonthlyWeeklyPredictions.class, intent,
                a -> text(a, R.id.textViewPrediction).trim().length() > 0);
    }

    @Test
    public void tapOnRashiShowsTodaysPredictionFetchedOncePerDay() {
        // Index 3 is expected to be Cancer here, index 5 Virgo and index 0 Aries, going by the
        // assertions below.
        Intent intent = AppFlow.tapRashi(3);
        assertEquals(ActDailyMonthlyWeeklyPredictions.class.getName(), intent.getComponent().getClassName());
        ActDailyMonthlyWeeklyPredictions today = open(intent);

        assertEquals("Cancer - " + day(0), text(today, R.id.textViewShowMoonRashiSign));
        String prediction = text(today, R.id.textViewPrediction);
        assertTrue(prediction, prediction.startsWith("Cancer: the stars for " + day(0)));
        assertTrue(text(today, R.id.textViewShowMoonRashiAlphabets).contains("Hi, Hu, He"));
        ImageView image = today.findViewById(R.id.imageViewRasi);
        assertEquals(R.drawable.cancer_rs, shadowOf(image.getDrawable()).getCreatedFromResId());

        // The count is taken after the first screen has loaded. It must not grow when the second
        // screen, for a different rashi, is filled, so the second screen makes no server request.
        int requests = replacement.server.requests.size();
        ActDailyMonthlyWeeklyPredictions again = open(AppFlow.tapRashi(5));
        assertEquals("Virgo - " + day(0), text(again, R.id.textViewShowMoonRashiSign));
        assertEquals(requests, replacement.server.requests.size());
    }

    @Test
    public void arrowOpensTomorrowAndBackToToday() {
        ActDailyMonthlyWeeklyPredictions today = open(AppFlow.tapRashi(0));
        today.findViewById(R.id.nextDayDailyHoroscope).performClick();
        Intent intent = RunApp.nextActivity();
        // The arrow on today's screen asks for prediction type 1. On tomorrow's screen the same
        // arrow asks for type 0 with the same rashi index.
        assertEquals(1, intent.getIntExtra("PREDICTION_TYPE", -1));

        ActDailyMonthlyWeeklyPredictions tomorrow = open(intent);
        assertEquals("Aries - " + day(1), text(tomorrow, R.id.textViewShowMoonRashiSign));
        tomorrow.findViewById(R.id.nextDayDailyHoroscope).performClick();
        Intent back = RunApp.nextActivity();
        assertEquals(0, back.getIntExtra("PREDICTION_TYPE", -1));
        assertEquals(0, back.getIntExtra("RASHI_INDEX", -1));
    }

    @Test
    public void offlineShowsBlankTextAndAsksForConnection() {
        Intent intent = AppFlow.tapRashi(1);
        // The network goes away after the tap but before the screen loads, so the screen's own
        // connectivity check is what fails.
        AppFlow.goOffline();
        ActDailyMonthlyWeeklyPredictions screen = open(intent);
        RunApp.idle();
        assertEquals("", text(screen, R.id.textViewPrediction).trim());
        // This toast ends in " !", unlike the "Please Check Internet Connection!" shown by Choose
        // Rashi.
        assertEquals("Please Check Internet Connection !", ShadowToast.getTextOfLatestToast());
        assertTrue(replacement.server.requests.isEmpty());
    }

    @Test
    public void predictionIsCopiedSharedAndSentToWhatsApp() {
        ActDailyMonthlyWeeklyPredictions screen = open(AppFlow.tapRashi(2));
        String sign = text(screen, R.id.textViewShowMoonRashiSign);
        String prediction = text(screen, R.id.textViewPrediction);

        // Context items are sent straight to onContextItemSelected without a long press. Copy must
        // put exactly the shown prediction on the clipboard.
        screen.onContextItemSelected(new RoboMenuItem(R.id.copyMenu));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(prediction, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.onContextItemSelected(new RoboMenuItem(R.id.shareMenu));
        Intent chooser = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sign, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Both sides are trimmed because the shared text may differ from the shown text by
        // surrounding whitespace.
        assertEquals(prediction.trim(), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());

        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // onPrepareOptionsMenu decides the WhatsApp item's visibility. It is called again after
        // the package is installed so the item shows.
        screen.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_share_on_whatsapp).isVisible());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(screen.getPackageManager()).installPackage(whatsApp);
        screen.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_share_on_whatsapp).isVisible());

        screen.onOptionsItemSelected(menu.findItem(R.id.menu_share_on_whatsapp));
        Intent sent = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        String whatsAppText = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The WhatsApp text must begin with the sign line, a newline and the trimmed prediction.
        // Anything after that is not checked.
        assertTrue(whatsAppText, whatsAppText.startsWith(sign + "\n" + prediction.trim()));
    }
}
