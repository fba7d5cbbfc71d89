package com.zalratec.rasiphalalu.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalratec.rasiphalalu.misc.AppConstants;

/**
 * Shows the products page in a WebView, with the load progress in a dialog over it.
 */
public class OurOtherSoftwares extends Activity {
	ProgressDialog progressDialog;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// OurSoftwaresChromeClient scales the page progress to 0-10000.
		progressDialog.setMax(10000);
		progressDialog.setTitle("Loading...");
		progressDialog.show();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OurSoftwaresWebViewClient(this));
		webView.setWebChromeClient(new OurSoftwaresChromeClient(this));
		webView.loadUrl(AppConstants.productsUrl);
	}
}
