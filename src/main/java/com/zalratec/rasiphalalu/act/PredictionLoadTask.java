/*
 * The activity's predictionType and rashiIndex pick which AppUtils lookup runs in the background,
 * and the returned array is stored on the activity. On the UI thread the wait dialog is dismissed
 * and the array fills the moon rashi and prediction views. Element 2 flags a missing connection,
 * and a caught exception shows its message instead. The activity's progressDialog must already
 * hold a dialog before execute, since onPreExecute only configures and shows it.
 */
package com.zalratec.rasiphalalu.act;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.Toast;

import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.misc.AppUtils;

/**
 * Loads today's or tomorrow's prediction off the UI thread into the activity's predictionParts,
 * then shows it.
 */
class PredictionLoadTask extends AsyncTask<String, Void, Void> {
	private boolean success = true;
	private String errorMessage = "";
	final ActDailyMonthlyWeeklyPredictions predictionsActivity;

	PredictionLoadTask(ActDailyMonthlyWeeklyPredictions predictionsActivity) {
		this.predictionsActivity = predictionsActivity;
	}

	protected Void loadPrediction(String... params) {
		try {
			// Type 0 means today and 1 means tomorrow; any other type leaves predictionParts unchanged.
			if (predictionsActivity.predictionType == 0) {
				predictionsActivity.predictionParts = AppUtils.getTodayHoroscope(predictionsActivity,
						predictionsActivity.rashiIndex);
			}
			if (predictionsActivity.predictionType == 1) {
				predictionsActivity.predictionParts = AppUtils
						.getTomorrowHoroscope(predictionsActivity, predictionsActivity.rashiIndex);
			}
		} catch (Exception ex) {
			success = false;
			// May be null when the exception has no message.
			errorMessage = ex.getMessage();
		}
		return null;
	}

	protected void showPrediction(Void result) {
		super.onPostExecute(result);
		// Dismissal failures are ignored so the result is still shown.
		try {
			if (predictionsActivity.progressDialog.isShowing())
				predictionsActivity.progressDialog.dismiss();
		} catch (Exception e) {

		}
		if (success) {
			predictionsActivity.moonRashi.setText(predictionsActivity.predictionParts[0]);
			// Strips a fixed attribution prefix from the HTML before it is rendered.
			predictionsActivity.predictionParts[1] = predictionsActivity.predictionParts[1].replace(
							"Horoscope-Portal.example,", "");

			predictionsActivity.predictionText.setText(Html
					.fromHtml(predictionsActivity.predictionParts[1]));
			// When the lookup reports no connection, the text just set is blanked with single
			// spaces and a toast asks the user to check the connection.
			if (predictionsActivity.predictionParts[2].equals("NO_INTERNET")) {
				predictionsActivity.moonRashi.setText(" ");
				predictionsActivity.predictionText.setText(" ");

				Toast.makeText(predictionsActivity, 
						"Please Check Internet Connection !", Toast.LENGTH_LONG)
						.show();
			}

		} else {
			Toast.makeText(predictionsActivity, errorMessage, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected Void doInBackground(String... params) {

		return loadPrediction(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showPrediction(result);
	}

	/**
	 * show pleasewait Progress Dialog
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		predictionsActivity.progressDialog.setMessage(predictionsActivity
				.getApplicationContext().getString(R.string.MsgPleasewait));
		predictionsActivity.progressDialog.show();
	}
}
