/*
 * Shows web page load progress in the owning activity's window. When loading completes, it passes
 * the activity's stored pageTitle to onLoadFinished.
 */
package com.zalralor.android.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient
{
	
	final ActShowZalraTecProducts products;
	
	ProgressWebChromeClient(ActShowZalraTecProducts act)
	{
		products = act;
	}
	
    @Override
    public void onProgressChanged( WebView view, int progress )
    {
    	products.activity.setTitle( "Loading..." );
    	// Progress arrives as 0–100 and is scaled into the window's 0–10000 progress range, so 45
    	// becomes 4500.
    	products.activity.setProgress( progress * 100 );
        if( progress == 100 )
        	products.onLoadFinished( products.pageTitle );
    }
}
