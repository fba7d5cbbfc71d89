/*
 * Keeps navigation inside the OurOtherSoftwares WebView by loading each requested URL in the same
 * view.
 */
package com.zalratec.rasiphalalu.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OurSoftwaresWebViewClient extends WebViewClient {
    final OurOtherSoftwares outerActivity;

    OurSoftwaresWebViewClient(OurOtherSoftwares activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView that this code handled the URL, so no other app is started
        // for the link.
        view.loadUrl(url);
        return true;
    }
}
