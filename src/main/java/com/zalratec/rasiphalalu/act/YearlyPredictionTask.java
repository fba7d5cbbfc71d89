/*
 * Loads a yearly prediction for RashiPredictionYearly in the background and shows it on the UI
 * thread. onPreExecute shows the activity's progress dialog. doInBackground fills predictionParts
 * and records any RuntimeException. onPostExecute dismisses the dialog, then either fills the
 * prediction and moon sign views or clears them and shows a toast. Results pass through fields on
 * the activity, not through the AsyncTask result.
 */
package com.zalratec.rasiphalalu.act;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.Toast;

import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppConstants;
import com.zalratec.rasiphalalu.misc.AppUtils;

class YearlyPredictionTask extends AsyncTask<String, Void, Void> {
    final RashiPredictionYearly yearlyActivity;
    /**
     * Set false only when fetchPrediction catches an exception; read on the UI thread after
     * doInBackground completes.
     */
    private boolean success = true;
    private String errorMessage = "";
    /**
     * Compared with the activity's initialLoadMode: a match uses getYearlyHoroscope, and any other
     * value uses fetchYearlyHoroscope.
     */
    private int loadMode = 0;

    YearlyPredictionTask(RashiPredictionYearly activity, int loadMode) {
        this.yearlyActivity = activity;
        this.loadMode = loadMode;
    }

    protected Void fetchPrediction(String... params) {
        try {
            if (loadMode == yearlyActivity.initialLoadMode) {
                yearlyActivity.predictionParts = AppUtils.getYearlyHoroscope(yearlyActivity, yearlyActivity.rashiIndex);
            } else {
                yearlyActivity.predictionParts = AppUtils.fetchYearlyHoroscope(yearlyActivity, yearlyActivity.rashiIndex);
            }
            return null;
        } catch (RuntimeException ex) {
            success = false;
            errorMessage = ex.getMessage();
            return null;
        }
    }

    protected void showPrediction(Void result) {
        super.onPostExecute(result);
        try {
            // Errors from the dialog are ignored, so a failure there does not skip the rendering
            // below.
            if (yearlyActivity.progressDialog.isShowing()) {
                yearlyActivity.progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
        if (success) {
            // In the next-year window, both texts come from the stored next-year preferences:
            // element 0 as HTML for the prediction and element 1 for the moon sign.
            // predictionParts is not shown in this case.
            if (yearlyActivity.inNextYearWindow) {
                yearlyActivity.yearlyPrefs = yearlyActivity.getSharedPreferences(AppConstants.yearlyHoroscopeNextYearPrefName, Context.MODE_PRIVATE);
                yearlyActivity.predictionView.setText(Html.fromHtml(AppUtils.getHoroscopeForSign(yearlyActivity.yearlyPrefs, yearlyActivity.rashiIndex)[0]));
                yearlyActivity.moonSignView.setText(AppUtils.getHoroscopeForSign(yearlyActivity.yearlyPrefs, yearlyActivity.rashiIndex)[1]);
            } else {
                // predictionParts[1] holds the moon sign and [0] the HTML prediction; both must be
                // non-null here.
                yearlyActivity.moonSignView.setText(yearlyActivity.predictionParts[1]);
                // The site name prefix is not shown, so it is removed here
                yearlyActivity.predictionParts[0] = yearlyActivity.predictionParts[0].replace("StarSite.example,", "");
                yearlyActivity.predictionView.setText(Html.fromHtml(yearlyActivity.predictionParts[0]));
                // A moon sign of "NO_INTERNET" marks a failed fetch, so the text just set is
                // cleared and an offline toast is shown.
                if (yearlyActivity.predictionParts[1].equals("NO_INTERNET")) {
                    yearlyActivity.moonSignView.setText(" ");
                    yearlyActivity.predictionView.setText(" ");
                    Toast.makeText(yearlyActivity, "Please Check Internet Connection !", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // The fetch threw, so both views are blanked and the exception message is shown.
            yearlyActivity.moonSignView.setText(" ");
            yearlyActivity.predictionView.setText(" ");
            Toast.makeText(yearlyActivity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        return fetchPrediction(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showPrediction(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the dialog is already visible
        // while the fetch runs.
        this.yearlyActivity.progressDialog.setMessage(this.yearlyActivity.getApplicationContext().getString(R.string.MsgPleasewait));
        this.yearlyActivity.progressDialog.show();
    }
}
