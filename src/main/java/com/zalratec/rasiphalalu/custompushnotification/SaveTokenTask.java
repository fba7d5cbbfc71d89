package com.zalratec.rasiphalalu.custompushnotification;

import android.os.AsyncTask;

import com.zalratec.rasiphalalu.misc.AppUtils;

/**
 * Posts the prepared JSON payload off the main thread.
 */
class SaveTokenTask extends AsyncTask<String, Void, Void> {
    boolean success = true;
    final MyCloudRegistrationService service;
	String payload = "";
	
	SaveTokenTask(MyCloudRegistrationService service, String payload) {
        this.service = service;
		this.payload = payload;
	}

	@Override
	protected Void doInBackground(String... arg) {
		try {
			service.saveToServer("save", payload);
		} catch (Exception e) {
			// Any exception stops here; onPostExecute reads success.
			success = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!success) {
			// The token did not reach the server: forget the stored ID so the next start sends it.
			AppUtils.storeRegistrationId(service.getApplicationContext(), "");
		}
	}
}
