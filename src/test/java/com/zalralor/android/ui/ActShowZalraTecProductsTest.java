/*
 * Checks both products screens against the WebView shadow. Each test builds the activity, reads
 * the last URL its WebView loaded, feeds progress values straight into its chrome client, and asks
 * its web view client to handle a link. horizontalBar finds the window's determinate progress bar
 * that the progress feature adds. Progress is expected on a 0–10000 scale, so 45 percent reads
 * 4500.
 */
package com.zalralor.android.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.act.OurOtherSoftwares;
import com.zalratec.rasiphalalu.misc.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActShowZalraTecProductsTest {

    /**
     * Indeterminate bars are skipped so the spinner isn't picked. The search is depth first and
     * returns the first determinate bar, or null if there is none.
     */
    static ProgressBar horizontalBar(View view) {
        if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            return (ProgressBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ProgressBar found = horizontalBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void productsScreenShowsThePageItsProgressAndTitleKeepingLinksInside() {
        // Nothing is fetched from this URL: the shadow only records what was loaded.
        Intent intent = new Intent(AppFlow.context(), ActShowZalraTecProducts.class)
                .putExtra("URL", "http://127.0.0.1:9/apps").putExtra("TITLE", "Our apps");
        ActShowZalraTecProducts screen = Robolectric.buildActivity(ActShowZalraTecProducts.class, intent).setup().get();
        ShadowWebView web = shadowOf(screen.webView);
        assertEquals("http://127.0.0.1:9/apps", web.getLastLoadedUrl());

        web.getWebChromeClient().onProgressChanged(screen.webView, 45);
        // Mid-load, the title is expected to read "Loading..." rather than the TITLE extra.
        assertEquals("Loading...", screen.getTitle().toString());
        assertEquals(4500, horizontalBar(screen.getWindow().getDecorView()).getProgress());
        web.getWebChromeClient().onProgressChanged(screen.webView, 100);
        // At 100 the load counts as done, and onLoadFinished sets the TITLE extra as the title.
        assertEquals("Our apps", screen.getTitle().toString());

        // True means the client handled the link itself, and the last loaded URL shows it opened
        // the link in the same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "http://127.0.0.1:9/app/2"));
        assertEquals("http://127.0.0.1:9/app/2", web.getLastLoadedUrl());
    }

    @Test
    public void ourOtherSoftwaresShowsTheProductsPageUnderAProgressDialog() {
        OurOtherSoftwares screen = Robolectric.buildActivity(OurOtherSoftwares.class).setup().get();
        // The WebView is set as content with no id, so it is reached as the first child of the
        // content frame.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        assertEquals(AppConstants.productsUrl, web.getLastLoadedUrl());
        // getLatestDialog returns the most recently shown dialog, which is the progress dialog
        // from onCreate.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        web.getWebChromeClient().onProgressChanged(webView, 45);
        assertEquals(4500, dialog.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(10000, dialog.getProgress());
        // At 100 percent the scaled progress equals the dialog's maximum of 10000, so the bar
        // reads full.
        assertEquals(dialog.getMax(), dialog.getProgress());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/other"));
        assertEquals("http://127.0.0.1:9/other", web.getLastLoadedUrl());
    }
}
