/*
 * Robolectric tests for the web page screen, About Us and the disclaimer. They drive the WebView
 * through its shadow's chrome and view clients and check the progress views, in-view navigation,
 * the error page and the Home button. They also check how back steps through About Us, and what
 * result code and saved preference each disclaimer button produces.
 */
package com.zalratec.rasiphalalu.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.zalratec.rasiphalalu.act.DailyPredictionsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The URL arrives under "URL" inside the "URLBUNDLE" bundle, and it is a loopback address. The
     * shadow WebView only records what is loaded and fetches nothing.
     */
    @Test
    public void webPageScreenFollowsTheLoadKeepsLinksInsideAndGoesHome() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://127.0.0.1:9/kundli");
        Intent intent = new Intent(AppFlow.context(), ActWebView.class).putExtra("URLBUNDLE", bundle);
        ActWebView screen = AppFlow.start(ActWebView.class, intent).get();
        WebView webView = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        ProgressBar bar = screen.findViewById(R.id.progressBar1);
        assertEquals("http://127.0.0.1:9/kundli", shadow.getLastLoadedUrl());

        // At 40 the bar and the "Loading...40 %" label show the value. At 100 both the bar and its
        // container are hidden.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals("Loading...40 %", text(screen, R.id.tvLoading));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearProgess).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearProgess).getVisibility());

        // Returning true means the screen loads the link itself in the same WebView instead of
        // handing it to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/next"));
        assertEquals("http://127.0.0.1:9/next", shadow.getLastLoadedUrl());

        // Progress is set below 100 first so the bar is visible before the error. INVISIBLE, not
        // GONE, is then the error's own effect.
        shadow.getWebChromeClient().onProgressChanged(webView, 30);
        AppFlow.goOffline();
        shadow.getWebViewClient().onReceivedError(webView, -2, "no network", "http://127.0.0.1:9/next");
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals("", text(screen, R.id.tvLoading));
        assertEquals(screen.getString(R.string.internet_is_not_working), ShadowToast.getTextOfLatestToast());
        // After the error the screen shows about:blank instead of the failed page.
        assertEquals("about:blank", shadow.getLastLoadedUrl());

        AppFlow.button(screen, "Home").performClick();
        Intent home = RunApp.nextActivity();
        assertEquals(ChooseRashi.class.getName(), home.getComponent().getClassName());
        // The Home intent carries FLAG_ACTIVITY_CLEAR_TOP, and the web screen finishes itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    /**
     * Activity acts on back only when a tracked key-down is followed by the matching key-up, so
     * both events are sent.
     */
    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aboutUsShowsTheVersionAndTheDisclaimerThatBackCloses() {
        AboutUs about = AppFlow.start(AboutUs.class, null).get();
        // The expected version text keeps a trailing space.
        assertEquals("Version 1.0 ", text(about, R.id.tvAppVersion));

        about.findViewById(R.id.textViewDisclaimer).performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.scrollDesclaimer).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.layoutAboutUs).getVisibility());

        // The first back only hides the disclaimer and brings About Us back, without finishing the
        // screen. The second back finishes it.
        pressBack(about);
        assertEquals(View.GONE, about.findViewById(R.id.scrollDesclaimer).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.layoutAboutUs).getVisibility());
        assertFalse(about.isFinishing());
        pressBack(about);
        assertTrue(about.isFinishing());
    }

    @Test
    public void disclaimerShowsJustifiedTextAndReturnsAndSavesTheChoice() {
        ActDisclaimer disclaimer = AppFlow.start(ActDisclaimer.class, null).get();
        // The disclaimer is loaded as HTML through loadDataWithBaseURL. The inline style justifies
        // the text at 17px, and the disclaimer string is embedded in it.
        String html = shadowOf((WebView) disclaimer.findViewById(R.id.textDisclaimerText)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("text-align:justify;color:#FFFFFF;font-size:17px"));
        assertTrue(html.contains(disclaimer.getString(R.string.disclaimer_text)));

        AppFlow.button(disclaimer, "Accept").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(disclaimer).getResultCode());
        assertTrue(disclaimer.isFinishing());
        // Accept saves choice 0 and Decline saves choice 1 in the default preferences. The second
        // screen in this test reads the same file.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(disclaimer).getInt("DISCLAIMER_CHOICE", -1));

        ActDisclaimer again = AppFlow.start(ActDisclaimer.class, null).get();
        AppFlow.button(again, "Decline").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(again).getInt("DISCLAIMER_CHOICE", -1));
    }

    /**
     * With the "large" qualifier the HTML uses 32px instead of 17px.
     */
    @Test
    @Config(qualifiers = "large")
    public void disclaimerTextIsLargerOnLargeScreens() {
        ActDisclaimer disclaimer = AppFlow.start(ActDisclaimer.class, null).get();
        String html = shadowOf((WebView) disclaimer.findViewById(R.id.textDisclaimerText)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("font-size:32px"));
    }
}
