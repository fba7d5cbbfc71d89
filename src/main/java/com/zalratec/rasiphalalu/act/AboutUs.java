/*
 * Shows the about screen with the app's version label and a disclaimer scroll panel. Taps on the
 * disclaimer text go to AboutUsClickListener. While that panel is visible, Back hides it and shows
 * the main layout instead of leaving the screen.
 */
package com.zalratec.rasiphalalu.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalralor.android.utils.LibUtils;
import com.zalratec.rasiphalalu.R;

public class AboutUs extends Activity{
	private TextView disclaimerText;
	ScrollView disclaimerScroll;
	RelativeLayout layout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, because window features
		// cannot be changed once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.aboutus);
		
		layout = (RelativeLayout) findViewById(R.id.layoutAboutUs);
		disclaimerScroll = (ScrollView) findViewById(R.id.scrollDesclaimer);
		disclaimerText = (TextView) findViewById(R.id.textViewDisclaimer);
		disclaimerText.setOnClickListener(new AboutUsClickListener(this));
		showVersion();
	}
	
	private void showVersion()
	{
		TextView version = (TextView) findViewById(R.id.tvAppVersion);
		try {
			String versionText = LibUtils.getAppVersion(getApplicationContext());
			// The label joins the version resource text, a space, the reported version and a
			// trailing space, for example "<version text> 2.1 ".
			versionText = getResources().getString(R.string.version)+" "+ versionText +" ";
			version.setText(versionText);
		}
		catch (Exception e) {
			// If reading the version fails, the label keeps its layout text and only a debug log
			// is written.
			Log.d("VERSION-Error", e.getMessage());
		}
	}
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		  boolean handled=false;
	        // Back is consumed only while the disclaimer scroll is visible. Any other key, or Back
	        // with the panel hidden, gets the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK && disclaimerScroll.getVisibility() == View.VISIBLE) {
	        	disclaimerScroll.setVisibility(View.GONE);
	        	layout.setVisibility(View.VISIBLE);
	            handled=true;
	        } else {
	            handled=super.onKeyDown(keyCode, event);
	        }
	       
	        
	        return handled;
	    }
}
