/*
 * Clears the owning AdState's adLoading flag when an interstitial request finishes, whether it
 * loaded or failed, so the next loadInterstitialAd call can request again.
 */
package com.zalratec.rasiphalalu.act;

import com.google.android.gms.ads.AdListener;

class HomeScreenAdListener extends AdListener {
    final AdState homeActivity;

    HomeScreenAdListener(AdState adState) {
        this.homeActivity = adState;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // No retry is made here; the next onStart sends the next request.
        homeActivity.adLoading = false;
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        homeActivity.adLoading = false;
        super.onAdLoaded();
    }
}
