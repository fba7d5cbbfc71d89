/*
 * The library's products screen. It shows the page named by its starting intent's "URL" extra in
 * a WebView, follows the load in the window's progress bar and title, and when the load is done
 * sets the title to the intent's "TITLE" extra.
 */
package com.zalralor.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class ActShowZalraTecProducts extends Activity
{
    Activity activity;
    String pageTitle;
    WebView webView;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Window features must be asked for before any content is set.
        getWindow().requestFeature( Window.FEATURE_PROGRESS );
        activity = this;
        pageTitle = getIntent().getStringExtra( "TITLE" );
        webView = new WebView( this );
        setContentView( webView );
        setProgressBarVisibility( true );
        webView.getSettings().setJavaScriptEnabled( true );
        webView.setWebViewClient( new ProductWebViewClient( this ) );
        webView.setWebChromeClient( new ProgressWebChromeClient( this ) );
        webView.loadUrl( getIntent().getStringExtra( "URL" ) );
    }

    void onLoadFinished( String title )
    {
        activity.setTitle( title );
    }
}
