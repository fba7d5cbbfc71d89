/*
 * Shows one rashi's prediction of the kind named by the launching intent. onCreate reads
 * PREDICTION_TYPE and RASHI_INDEX, fills the sign image and sign-letter text, labels the yearly
 * button, and starts a PredictionLoadTask when a network is available. Buttons carry numeric tags,
 * and showOtherPrediction turns each tag into the next screen to open. The banner held in AdState
 * is moved into this screen's ad layout on resume and removed on pause. The prediction text can be
 * shared or copied from a context menu, and an options item sends it as plain text to one
 * messaging app.
 */
package com.zalratec.rasiphalalu.act;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActDailyMonthlyWeeklyPredictions  extends AdState implements GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener {
   

    ImageView rashiImage;
    TextView moonRashi;
    TextView predictionText;
    TextView moonAlphabets;
    String[] predictionParts;
    String rashiName;
    /**
     * Index into every per-rashi array used here: names, letters, icons and analytics labels. It
     * is 0 when the extra is absent.
     */
    int rashiIndex = 0;
    /**
     * From PREDICTION_TYPE. It picks the +1 row, the arrow's direction and tag, and the analytics
     * label.
     */
    int predictionType = 0;
    ImageButton nextDayButton;
    Button yearlyButton;
    ProgressDialog progressDialog;
    LinearLayout adsLayout;
    private PlusOneButton plusOneStandard,plusOneAnnouncement;
    private long cacheAgeMillis = 518400000;
    long monthsPerYear = 12;
    private PlusClient mPlusClient;
    /**
     * Static, so every instance shares it. onCreate sets it and onResume passes it to both +1
     * buttons.
     */
    private static String playStoreUrl;
    LinearLayout plusOneLayout;
    LinearLayout plusOneLayoutTwo;
    private TextView askToPlusOne;
    /**
     * From SHOW_SINGLE_SCREEN and read in onKeyDown.
     */
    private boolean singleScreen = false;
    /** The overall tracker for the app */
    Tracker mGaTracker = null;
    /**
     * Kept so that a load still running can be cancelled before a new one starts.
     */
    PredictionLoadTask loader = null;
   
    
  
    
    /**
     * Goes back to ChooseRashi. CLEAR_TOP removes any screens stacked above an existing
     * ChooseRashi.
     */
    public void goToReturn(View v) {
        Intent intent = new Intent(this, ChooseRashi.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to 0, so an intent without them shows rashi 0 with prediction type
        // 0.
        predictionType = getIntent().getIntExtra("PREDICTION_TYPE",0);
        rashiIndex = getIntent().getIntExtra("RASHI_INDEX",0);
       
        setContentView(R.layout.laydailyrashiprediction);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        // The banner lives in AdState and is shared, so it is loaded only when none exists yet.
        if(bannerContainer == null) {
            loadBannerAd();
        }
        
        // onResume later hands this value to both +1 buttons.
        playStoreUrl = AppUtils.getPlayStoreUrl(getApplicationContext());
        adsLayout = (LinearLayout) findViewById(R.id.advLayout);
        mPlusClient = new PlusClient.Builder(this, this, this).clearScopes().build();
        progressDialog = new ProgressDialog(this);
        
        plusOneLayout = (LinearLayout) findViewById(R.id.layout_plus_one_button);
        plusOneLayoutTwo = (LinearLayout) findViewById(R.id.layout_plus_one_button_2);
        askToPlusOne = (TextView) findViewById(R.id.txtViewAskToPulsOne);
        // Find the Google+ PlusOneButton
        plusOneStandard = (PlusOneButton) findViewById(R.id.plus_one_standard_button);
        plusOneAnnouncement =   (PlusOneButton) findViewById(R.id.plus_one_standard_ann_button);
           
        // Types 0 and 1 show the second +1 row and hide the first one. Every other type does the
        // reverse.
        if(predictionType ==0 || predictionType==1 ){
            plusOneLayoutTwo.setVisibility(View.VISIBLE);
            if(plusOneLayout.isShown()){
                plusOneLayout.setVisibility(View.GONE);
            }
        }else{
            plusOneLayout.setVisibility(View.VISIBLE);
            if(plusOneLayoutTwo.isShown()){
                plusOneLayoutTwo.setVisibility(View.GONE);
            }
        }

        moonRashi = (TextView) findViewById(R.id.textViewShowMoonRashiSign);
        
   
        Date currentDate = new Date();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy",Locale.ENGLISH);
        // The year is formatted with an English locale so Integer.valueOf can parse it. For 2024,
        // the current label ends in 2024 and the next-year label ends in 2025.
        String currentYear = yearFormat.format(currentDate.getTime());
        String nextYearText = getResources().getString(R.string.yearlyButtonText)+" "+String.valueOf(Integer.valueOf(currentYear) + 1);
        String currentYearText = getResources().getString(R.string.yearlyButtonText)+" "+currentYear;

        yearlyButton = (Button) findViewById(R.id.btnBottomMenu1);
        yearlyButton.setText(currentYearText);
        nextDayButton= (ImageButton) findViewById(R.id.nextDayDailyHoroscope);
        // Load the Rashi name
        rashiName = getResources().getStringArray(R.array.RashiName)[rashiIndex];
        // Tag 3 on the yearly button opens the yearly screen. The arrow's tag, 1 or 0, switches
        // showOtherPrediction to the other of types 0 and 1.
        if (predictionType == 0) {
            yearlyButton.setText(getResources().getString(R.string.yearlyButtonText));
            yearlyButton.setText(currentYearText);
            yearlyButton.setTag(3);
            nextDayButton.setImageResource(R.drawable.forward_arrow);
            nextDayButton.setTag(1);

        } else if (predictionType == 1) {
            yearlyButton.setText(getResources().getString(R.string.yearlyButtonText));            
            yearlyButton.setText(currentYearText);
            yearlyButton.setTag(3);
            nextDayButton.setImageResource(R.drawable.backward_arrow);
            nextDayButton.setTag(0);

        } 
        
         // Only when this stored preference is true can the button switch to next year's label.
         if(AppUtils.getNextYearBooleanPreference(getApplicationContext(),"YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN")) { 
             int currYear = Integer.valueOf(AppUtils.getCurrentYear());
             String from =  "30/09/"+currYear;
             String to   =  "01/01/"+(currYear+1);
             Date fromDate = null ;
             Date toDate =  null;
             SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                 try {
                     fromDate = sdf.parse(from);
                     toDate = sdf.parse(to);
                 } catch (ParseException e) {
                     e.printStackTrace();
                 }

                 // Both dates parse to midnight, so the next-year label shows from the start of 30
                 // September through 31 December. On 15 October it reads next year, and from 1
                 // January it reads the current year again.
                 if (new Date().after(fromDate) && new Date().before(toDate) ) {
                     yearlyButton.setText(nextYearText);
                 }else{
                     yearlyButton.setText(currentYearText);
                 }
                 
                }
       
        rashiImage = (ImageView) findViewById(R.id.imageViewRasi);
 
          // Load the Image
        rashiImage.setImageResource(AppConstants.rashiIconResIds[rashiIndex]);  
        predictionText = (TextView) findViewById(R.id.textViewPrediction);
        predictionText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // A long press on the prediction text opens the menu built in onCreateContextMenu.
        registerForContextMenu(predictionText);
        
        moonAlphabets = (TextView) findViewById(R.id.textViewShowMoonRashiAlphabets);
        // Builds two HTML lines, a heading and this rashi's letters from arryRasiAkshar. The
        // result goes through AppUtils.passThrough before Html.fromHtml renders it.
        String text = "<font size=20px color=#990000><b>"
                    + getResources()
                            .getString(R.string.Rashi_Sign_Alphabets)
                    + "</b></font><br/>";
            text += "<font size=12px color=#333333><b>"
                    + getResources().getStringArray(R.array.arryRasiAkshar)[rashiIndex]
                    + "</b></font>";
 		moonAlphabets.setText(Html.fromHtml(AppUtils
				.passThrough(text)));
 		// Without a network nothing is loaded and only a toast is shown.
 		if (AppUtils.isNetworkAvailable(this)) {
 			// cancelling processing loader in case if it is already executing it
 			if(loader != null) {
 				// cancel(true) also interrupts the thread of a task that is already running.
 				loader.cancel(true);
 			}
 			loader = new PredictionLoadTask(this);
 			// The task gets no arguments. It works through the activity passed to its constructor.
 			loader.execute(new String[0]);
 		} else {
 			Toast.makeText(this, "Please Check Internet Connection !",
 					Toast.LENGTH_LONG).show();
 		}
      	// This is read after the load has started. Only onKeyDown uses it.
      	singleScreen = getIntent().getBooleanExtra("SHOW_SINGLE_SCREEN", false);
       
    }
    
    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle( getString(R.string.select_item) );
        android.view.MenuInflater inflater = getMenuInflater();
        // Inflates the share and copy items that onContextItemSelected handles.
        inflater.inflate(R.menu.menucopy, menu);
    }    
 
    @Override
    public boolean onContextItemSelected( MenuItem item ) {
        switch(item.getItemId()) {
            case R.id.shareMenu:
                // Share passes the sign label and the current prediction text to sendHtmlEmail.
                AppUtils.sendHtmlEmail(this, moonRashi.getText().toString(), predictionText.getText().toString());
                return true;
                
            case R.id.copyMenu:
                // Copy places only the prediction text on the clipboard.
                AppUtils.copyToClipboard(predictionText.getText().toString(), this);
                return true;
                
            default:
                return super.onContextItemSelected(item);
        }
    }
    
    public void showOtherPrediction(View view) {
        // The tag is parsed as an int, so every view wired to this method needs a numeric tag. 0
        // and 1 open this screen for the same rashi with that type, 3 opens the yearly screen, 4
        // opens the website, and any other value does nothing.
        int tag = Integer.parseInt(view.getTag().toString());
        Intent preInt;

        switch (tag) {
        case 0:
             preInt = new Intent(this, ActDailyMonthlyWeeklyPredictions.class);
                // CLEAR_TOP removes screens stacked above an existing instance of this activity
                // before the new intent is delivered.
                preInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                preInt.putExtra("RASHI_INDEX", rashiIndex);
                preInt.putExtra("PREDICTION_TYPE", 0);
                startActivity(preInt);
            break;
        case 1:
             preInt = new Intent(this, ActDailyMonthlyWeeklyPredictions.class);
               preInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               preInt.putExtra("RASHI_INDEX", rashiIndex);
               preInt.putExtra("PREDICTION_TYPE", 1);
               startActivity(preInt);
            break; 
         
        case 3:
            preInt = new Intent(this, RashiPredictionYearly.class);
            preInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            preInt.putExtra("RASHI_INDEX", rashiIndex);
            startActivity(preInt);
            break;
            
        case 4:
            openWebsite();
            break;
            
        }
    }
    
    private void openWebsite() {
        // ActWebView receives the address inside a bundle stored under "URLBUNDLE", with the
        // address itself under "URL".
        Intent openWebsitInt = new Intent(this,ActWebView.class);
        Bundle urlBundle = new Bundle();
        urlBundle.putString("URL", "http://m.horoscope-portal.example/default.asp?LanguageCode=0&utm_source=app&utm_medium=icon&utm_campaign=ks-home-icons");
        openWebsitInt.putExtra("URLBUNDLE", urlBundle);
        startActivity(openWebsitInt);
        
    }
    
    /**
     * Puts the label, the prediction, a "Shared By" line with the app name and this package's
     * store link on separate lines. For example, label X gives "X", the prediction, "Shared By:
     * <app name>", then the link.
     */
    private String buildShareText(String label, String prediction){
        prediction = label + "\n" +prediction + "\n";
        prediction += "Shared By: "+AppUtils.getAppName(this) + "\n";
        prediction += "https://play.google.com/store/apps/details?id="+getPackageName();
        return prediction;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share_on_whatsapp:
                try {
                    Intent waintent = new Intent();
                    waintent.setAction(Intent.ACTION_SEND);
                    // The prediction goes through Html.fromHtml(...).toString(), so any markup
                    // left in the text is reduced to plain text.
                    waintent.putExtra(Intent.EXTRA_TEXT, buildShareText(moonRashi.getText().toString(), Html.fromHtml(predictionText.getText().toString()).toString()));
                    waintent.setType("text/plain");
                    // The intent is limited to one package. If that package is not installed,
                    // startActivity throws and a toast reports it.
                    waintent.setPackage("com.whatsapp");
                    startActivity(waintent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Application Not Found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // The superclass result is returned even after a share is sent.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes this screen whatever singleScreen holds.
                if(this.singleScreen) {
                    finish();
                } else {
                    finish();
                }
              break;
        }
        // Returns false for every key, Back included.
        return false;
}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The share item is made visible only when that package is installed. Otherwise it keeps
        // the menu resource's visibility.
        if(AppUtils.isPackageInstalled(this, "com.whatsapp"))
        {
            MenuItem wa_share = menu.findItem(R.id.menu_share_on_whatsapp);
            wa_share.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

	@Override
    protected void onResume() {
	  super.onResume();
	  // Each time the screen comes back, both +1 buttons are refreshed with the static
	  // playStoreUrl and 0.
	  plusOneStandard.initialize(playStoreUrl, 0);
	  plusOneAnnouncement.initialize(playStoreUrl,0);
	  // The banner is attached only when AppConstants.analyticsEnabled is set.
	  if(AppConstants.analyticsEnabled) {
	       showBannerAd();
	  }
      
    }
	
	
    @Override
    protected void onPause() {
	    super.onPause();
	    // Detaches the shared banner so another screen can attach it, because a view can have only
	    // one parent.
	    adsLayout.removeAllViews();
	    // Unless an interstitial is showing, leaving this screen finishes it.
	    if(!interstitialShown){
	        finish();
	    }
    }
   
    // Re-attaches the shared banner view to this screen's ad container
    private void showBannerAd() {
        
        try{  
            // Emptying the layout first stops the banner from being added to it twice. Any error
            // here is ignored.
            adsLayout.removeAllViews(); 
        }catch(Exception e){ 
        }
        
        // Nothing is added while AdState holds no banner.
        if (AdState.bannerContainer != null) {
            adsLayout.addView(AdState.bannerContainer);
        }
        
    }
	
   
	@Override
    protected void onStart() {
        super.onStart();
        // The calls made here are matched by the calls made in onStop.
        mPlusClient.connect();
        EasyTracker.getInstance().activityStart(this);
        mGaTracker = EasyTracker.getTracker();
        // The analytics labels are picked with predictionType and rashiIndex, so both must be
        // valid indexes into those arrays.
        AppUtils.trackEvent(mGaTracker, "SCREEN", AppConstants.predictionTypes[predictionType],AppConstants.rashiStandardNames[rashiIndex], 0L);
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlusClient.disconnect();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * These callbacks, required by the two implemented interfaces, ignore all their events.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        
    }

    @Override
    public void onDisconnected() {
        
    }
  
    @Override
    public void onConnected(Bundle connectionHint) {
        
    }

}
