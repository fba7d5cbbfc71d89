/*
 * WebView client for ActWebView. It loads every link inside the same view and replaces failed
 * pages with a blank one, showing a warning toast first when no network is available.
 */
package com.zalratec.rasiphalalu.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppUtils;

class WebErrorViewClient extends WebViewClient {
	final ActWebView webActivity;

	WebErrorViewClient(ActWebView webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		if (AppUtils.isNetworkAvailable(webActivity) == false) {
			Toast.makeText(webActivity,
					webActivity.getResources().getString(
							R.string.internet_is_not_working),
					Toast.LENGTH_LONG).show();
		}

		// Loading about:blank replaces the WebView's built-in error page.
		webActivity.webView.loadUrl("about:blank");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading tells the WebView that this code handled the navigation
		// itself.
		view.loadUrl(url);
		return true;
	}

}
