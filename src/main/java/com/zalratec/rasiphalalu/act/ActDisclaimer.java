/*
 * Shows the disclaimer in a justified text view sized to the screen. It records the user's accept
 * or decline choice, returns that choice as the activity result and closes.
 */
package com.zalratec.rasiphalalu.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalralor.android.custom.controls.JustifiedTextView;
import com.zalralor.android.utils.LibUtils;
import com.zalratec.rasiphalalu.R;

public class ActDisclaimer extends Activity {
	
    /**
     * Text sizes for normal and large screens. isLargeScreen chooses between them.
     */
    private int smallTextSize=17;
    private int largeTextSize=32;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.lay_disclaimer);
		
		JustifiedTextView disclaimerText = (JustifiedTextView) findViewById(R.id.textDisclaimerText);
		disclaimerText.setText(getResources().getString(R.string.disclaimer_text));
		disclaimerText.setTextColor(getResources().getColor(R.color.white));
		if(LibUtils.isLargeScreen(getApplicationContext())){
            disclaimerText.setTextSize(largeTextSize);
        }else{
            disclaimerText.setTextSize(smallTextSize);
        }
		// reload runs after every setter, so it sees the final text, color and size.
		disclaimerText.reload();
	}

	public void onClickDisclaimerCondition(View view) {
		int clickEvent=1;
		try{
			// A missing or non-numeric tag leaves clickEvent at 1, which counts as a decline.
			clickEvent=Integer.valueOf(view.getTag().toString().trim());
		}catch (Exception e) {
		};
		// Only tag 0 returns RESULT_OK. The raw tag value is saved whichever result is set, and
		// then the screen finishes.
		if(clickEvent==0){
			setResult(RESULT_OK, null);
		}
		else{
			setResult(RESULT_CANCELED, null);
		}
		
		LibUtils.saveDisclaimerChoice(getApplicationContext(), clickEvent);
		finish();
	}
}
