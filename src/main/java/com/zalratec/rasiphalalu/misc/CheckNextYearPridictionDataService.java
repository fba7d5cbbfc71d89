/*
 * Records in a boolean preference whether next-year yearly predictions are available: the value is
 * true only when the first entry returned by AppUtils.getNextYearHoroscope is longer than one
 * character.
 */
package com.zalratec.rasiphalalu.misc;

import android.app.IntentService;
import android.content.Intent;

public class CheckNextYearPridictionDataService extends IntentService {

    String[] yearlyPredictions;
    private boolean hasData = false;

    /**
     * Creates the service with a worker thread named after this class.
     */
    public CheckNextYearPridictionDataService() {
        super(CheckNextYearPridictionDataService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            yearlyPredictions = AppUtils.getNextYearHoroscope(getApplicationContext());
            // An empty array, a null array or a null first entry throws a RuntimeException, and
            // the catch turns it into false.
            if (yearlyPredictions[0].length() > 1) {
                hasData = true;
            } else {
                hasData = false;
            }
        } catch (RuntimeException e) {
            hasData = false;
        }

        // Written on every intent, so a failed check overwrites an earlier true.
        AppUtils.saveBooleanPreference(getApplicationContext(),
                "YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN", hasData);

    }

}
