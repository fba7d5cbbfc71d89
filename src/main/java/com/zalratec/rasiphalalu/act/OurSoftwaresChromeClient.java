/*
 * Sends the OurOtherSoftwares WebView's load progress to its progress dialog and clears the dialog
 * title once the page reports 100.
 */
package com.zalratec.rasiphalalu.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OurSoftwaresChromeClient extends WebChromeClient {
    final OurOtherSoftwares outerActivity;

    OurSoftwaresChromeClient(OurOtherSoftwares activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100 and is multiplied by 100, so a report of 50 is passed on
        // as 5000.
        this.outerActivity.progressDialog.setProgress(newProgress * 100);
        if (newProgress == 100) {
            this.outerActivity.progressDialog.setTitle("");
        }
    }
}
