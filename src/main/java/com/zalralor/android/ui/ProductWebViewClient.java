/*
 * Keeps every link the user follows inside the same WebView and silently ignores load errors.
 */
package com.zalralor.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient
{
	final ActShowZalraTecProducts products;
	
	ProductWebViewClient(ActShowZalraTecProducts act)
	{
		products = act;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL here and returning true stops the system from passing the link to
        // another app.
        view.loadUrl(url);

        return true;
    }

    /**
     * Errors are ignored, so the view keeps whatever the failed load left on screen.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {

    }
}
