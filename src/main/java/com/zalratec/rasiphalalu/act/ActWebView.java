/*
 * Shows a web page whose address arrives in the launching intent, with JavaScript, zoom and
 * geolocation turned on, under an action bar with an up button. Page progress goes through
 * WebProgressChromeClient. Load errors clear and hide the loading indicator before being passed on
 * to WebErrorViewClient.
 */
package com.zalratec.rasiphalalu.act;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalratec.rasiphalalu.R;

public class ActWebView extends AdState {
	String url;
	WebView webView;
	TextView loadingText;
	private LinearLayout adLayout;
	ProgressBar progressBar;
	LinearLayout progressLayout;
	String loadingMessage = "Loading...";

	@Override
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getResources().getString(R.string.kundli));

		// The address is read from the "URL" key of the "URLBUNDLE" bundle extra.
		Bundle ourBundle = getIntent().getBundleExtra("URLBUNDLE");
		url = ourBundle.getString("URL");
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar_bg));
		progressLayout = (LinearLayout) findViewById(R.id.linearProgess);
		loadingText = (TextView) findViewById(R.id.tvLoading);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);

		// enabling zoom controls.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		// Geolocation permission data is kept in the app's cache directory.
		webView.getSettings().setGeolocationDatabasePath(
				getCacheDir().getPath());
		webView.getSettings().setGeolocationEnabled(true);

		// Smooth transitions are set only from API 11 through API 16 inclusive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setEnableSmoothTransition(true);
		}
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.setWebViewClient(new WebErrorViewClient(this) {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				// Hides both the progress bar and its layout so no loading indicator stays over
				// the error page.
				loadingText.setText("");
				progressBar.setVisibility(View.INVISIBLE);
				progressLayout.setVisibility(View.INVISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		// Loading starts last, after both clients are set, so the first load already reports
		// progress and errors through them.
		webView.loadUrl(url);

	}
}
