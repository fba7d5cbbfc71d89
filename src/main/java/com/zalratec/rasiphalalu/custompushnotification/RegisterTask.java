package com.zalratec.rasiphalalu.custompushnotification;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalratec.rasiphalalu.misc.AppUtils;

import java.io.IOException;

/**
 * Calls GCM register off the main thread and stores the new ID. Only on success does it trigger
 * sendRegistrationInfo.
 */
class RegisterTask extends AsyncTask<String, Void, Void> {
    boolean success = true;
    final MyCloudRegistrationService service;
	
	RegisterTask(MyCloudRegistrationService service) {
        this.service = service; 
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... arg) {
		try {
			// The client is created once and cached on the service for later runs.
			if (service.gcmClient == null) {
				service.gcmClient = GoogleCloudMessaging
						.getInstance(service.getApplicationContext());
			}
			service.registrationId = service.gcmClient.register(service.senderId);
			// SAVE GENERATED REG ID FOR LATER USE
			AppUtils.storeRegistrationId(service.getApplicationContext(),
					service.registrationId);
		} catch (IOException ex) {
			// Only IOException is caught here. A false flag skips sending the token in
			// onPostExecute.
			success = false;
			// UP TO NOW NO LOGIC FOR HANDLING REGISTRATION ID FROM GOOGLE
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (success) {
			// GET AND SEND SOME INFO
			service.sendRegistrationInfo();
		}
	}
}
