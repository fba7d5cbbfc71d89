/*
 * Base activity that gives its subclasses shared ad loading, the options menu and navigation
 * helpers. The interstitial ad, the banner container, and the shown flag and timestamp are static,
 * so one interstitial instance is shared by every activity built on this class, while adLoading
 * belongs to each instance. onStart asks for an interstitial each time the activity becomes
 * visible. HomeScreenAdListener clears adLoading once that request loads or fails, which lets a
 * later onStart ask again. loadBannerAd builds a banner inside a new container but does not attach
 * that container to any layout.
 */
package com.zalratec.rasiphalalu.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

public class AdState extends Activity {
    int adRetryInterval = 5000;

    /**
     * Set true once a request is sent and reset by HomeScreenAdListener when the request loads or
     * fails; while it is true, loadInterstitialAd sends nothing.
     */
    boolean adLoading = false;
    public static LinearLayout bannerContainer;
    /**
     * Shared by all instances; the first loadInterstitialAd call creates it when ads are enabled,
     * and it stays null otherwise.
     */
    public static InterstitialAd interstitialAd;
    public static boolean interstitialShown = false;
    public static long lastInterstitialTime = 0;
    boolean isHomeScreen = false;

    AdView bannerAdView;

    /**
     * The address goes into a Bundle under "URL", and that Bundle goes onto the intent under
     * "URLBUNDLE", so ActWebView has to read both keys in that order.
     */
    private void openKundliPage() {
        Intent intent = new Intent(this, ActWebView.class);
        Bundle weburlBundle = new Bundle();
        weburlBundle.putString("URL", "http://m.starsite.example/default.asp?LanguageCode=0&utm_source=app&utm_medium=icon&utm_campaign=ks-home-icons");
        intent.putExtra("URLBUNDLE", weburlBundle);
        startActivity(intent);
    }

    /**
     * Creates the shared interstitial on first use, then sends a request only when this instance
     * has none pending and no ad is already loaded, so repeated onStart calls do not stack
     * requests.
     */
    protected void loadInterstitialAd() {
        if (AppConstants.adsEnabled) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AppConstants.interstitialAdUnitId);
            }
            if (!adLoading) {
                if (!interstitialAd.isLoaded()) {
                    if (interstitialAd != null) {
                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        AdRequest adRequest = adRequestBuilder.build();
                        interstitialAd.loadAd(adRequest);
                        adLoading = true;
                        // This instance's listener is attached so that its own adLoading flag is
                        // cleared when the request finishes.
                        interstitialAd.setAdListener(new HomeScreenAdListener(this));
                    }
                }
            }
        }
    }


    /**
     * Each call builds a new AdView and a new container and overwrites the static bannerContainer,
     * so this class keeps no reference to any container built before.
     */
    public void loadBannerAd() {
        if (AppConstants.adsEnabled) {
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(AppConstants.bannerAdUnitId);
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            bannerContainer = new LinearLayout(this);
            bannerContainer.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerContainer.addView(bannerAdView, params);
        }
    }

    /**
     * The View parameter lets layout XML bind this through android:onClick; the view itself is not
     * read. CLEAR_TOP removes activities above an existing ChooseRashi, and finish() also closes
     * this one.
     */
    public void gotoHomeScreen(View view) {
        Intent intent = new Intent(this, ChooseRashi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_home_screen, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.our_products:
                // Opening the products site needs a network connection, so when offline only a
                // toast is shown.
                if (AppUtils.isNetworkAvailable(this)) {
                    AppUtils.openWebsite(this);
                } else {
                    Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.share_app:
                AppUtils.shareApp(this);
                break;
            case R.id.feedback:
                AppUtils.openFeedback(this);
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUs.class));
                break;
            case R.id.kundli:
                openKundliPage();
                break;
            case R.id.notification_settings:
                // A new dialog is built on each selection; it loads the stored settings in its own
                // onCreate.
                NotificationSettingsDialog notificationSettings = new NotificationSettingsDialog(this);
                notificationSettings.setCancelable(true);
                notificationSettings.show();
                break;
        }
        return false;
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart() on every start, including when the user returns from another
        // screen.
        loadInterstitialAd();
        super.onStart();
    }

    /**
     * The View parameter allows XML onClick binding. The editor is committed synchronously right
     * after showRateDialog returns, so only edits made on it by then are written.
     */
    public void rateApp(View view) {
        SharedPreferences rateAppPref = getSharedPreferences("rate_app", MODE_PRIVATE);
        SharedPreferences.Editor rateAppPrefEditor = rateAppPref.edit();
        AppUtils.showRateDialog(this, rateAppPrefEditor);
        rateAppPrefEditor.commit();
    }
}
