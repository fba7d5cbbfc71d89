/*
 * Interstitial listener for ChooseRashi: when the ad closes, it detaches itself from the shared ad
 * and opens predictions for the index the user last tapped.
 */
package com.zalratec.rasiphalalu.act;

import com.google.android.gms.ads.AdListener;

class ChooseRashiAdListener extends AdListener {
    final ChooseRashi chooseRashiActivity;

    ChooseRashiAdListener(ChooseRashi activity) {
        this.chooseRashiActivity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (AdState.interstitialAd != null) {
            // Clearing the listener stops later events on the shared ad from opening predictions
            // again.
            AdState.interstitialAd.setAdListener(null);
        }
        this.chooseRashiActivity.openPredictions(this.chooseRashiActivity.selectedIndex);
    }
}
