/*
 * Mirrors page-load progress into ActWebView's progress bar, label and container, showing all
 * three on each update and hiding them once progress reaches 100.
 */
package com.zalratec.rasiphalalu.act;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final ActWebView webActivity;

	WebProgressChromeClient(ActWebView webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public void onProgressChanged(WebView v, int newProg) {
		// Exceptions from these views are ignored so they do not interrupt page loading.
		try {
			webActivity.progressBar.setVisibility(View.VISIBLE);
			webActivity.loadingText.setVisibility(View.VISIBLE);
			webActivity.progressLayout.setVisibility(View.VISIBLE);

			webActivity.progressBar.setProgress(newProg);
			// The label reads loadingMessage followed by the percentage, so 45 gives
			// loadingMessage + "45 %".
			webActivity.loadingText.setText(webActivity.loadingMessage + newProg + " %");

			// Only an exact 100 hides the views; any later update shows them again.
			if (newProg == 100) {
				webActivity.progressBar.setVisibility(View.GONE);
				webActivity.loadingText.setVisibility(View.GONE);
				webActivity.progressLayout.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
		}
	}
}
