/*
 * Listener that holds a RashiPredictionYearly reference, so a view on that screen can call the
 * activity's site-opening method.
 */
package com.zalratec.rasiphalalu.act;

import android.view.View;

class YearlyPredictionClickListener implements View.OnClickListener {
    final RashiPredictionYearly yearlyActivity;

    YearlyPredictionClickListener(RashiPredictionYearly activity) {
        this.yearlyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates the click to the activity's openAstroSageSite.
        yearlyActivity.openAstroSageSite();
    }
}
