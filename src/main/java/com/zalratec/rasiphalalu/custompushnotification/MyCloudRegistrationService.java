/*
 * Registers the device for push messages once and reports its token to a server. Each start reads
 * the stored ID, and only when it is empty does RegisterTask get a token off the main thread,
 * store it and call back sendRegistrationInfo. That method packs the device data into JSON and
 * hands it to SaveTokenTask, which posts it through saveToServer. The instance fields are shared
 * with both tasks.
 */
package com.zalratec.rasiphalalu.custompushnotification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalratec.rasiphalalu.misc.AppUtils;
import com.zalratec.rasiphalalu.misc.HttpClientHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyCloudRegistrationService extends Service {

    String logTag = "MyCloudRegistrationService";
    /**
     * Sender ID that RegisterTask passes to GoogleCloudMessaging.register.
     */
    String senderId = "YOUR_GCM_SENDER_ID";
    /**
     * Read from preferences in registerDevice, then overwritten by RegisterTask with the new
     * token; sendRegistrationInfo sends whatever this holds.
     */
    String registrationId;

    /**
     * Created by RegisterTask on first use and reused for later registrations on this instance.
     */
    GoogleCloudMessaging gcmClient;
    /**
     * Endpoint that saveToServer posts to.
     */
    public static String serverUrl = "https://marriage.stars-portal.example/gcm/GCMServices.aspx";

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerDevice();
        // START_STICKY lets the system restart the service after it is killed, so the stored ID is
        // checked again then.
        return Service.START_STICKY;
    }

    private void registerDevice() {
        try {
            // GET REG ID FROM SHARED PREFS (EMPTY MEANS IT DOESN'T EXIST)
            registrationId = AppUtils.getRegistrationId(getApplicationContext());
            // An empty stored ID means the device never registered, or its token never reached
            // the server. A stored ID is never sent again.
            if (registrationId.trim().length() == 0) {
                // ONLY NEW REG - IDS WILL BE SENT TO SERVER
                new RegisterTask(this).execute(null, null, null);
            }
        } catch (Exception e) {
            Log.e("REG ID-ERROR", e.getMessage());
        }
        // Runs whether or not a RegisterTask was started; the tasks keep their own reference to
        // this instance.
        stopSelf();
    }

    // Shifts each character of the seed by its index.
    private String buildServerKey() {
        String text = "YOUR_SERVER_KEY_SEED";
        String kkk = "";
        char[] schars = text.toCharArray();
        // For example, a seed "ab" gives 'a'+0 = 'a' and 'b'+1 = 'c', so "ac"; the trim below then
        // drops any leading or trailing characters at or below a space.
        for (int i = 0; i < schars.length; i++) {
            int charcode = (int) schars[i] + i;
            kkk = kkk + new Character((char) charcode).toString();
        }
        kkk = kkk.trim();
        return kkk;
    }

    /**
     * Called from RegisterTask.onPostExecute only after a successful registration, so
     * registrationId already holds the new token.
     */
    final void sendRegistrationInfo() {
        try {
            String serkey = buildServerKey();
            String emailid = AppUtils.getAndroidId(getApplicationContext());
            String pkgname = getPackageName();
            JSONObject json = new JSONObject();
            // On a fresh object, accumulate acts like put, so each of the four keys holds one
            // string.
            json.accumulate("emailid", emailid);
            json.accumulate("pkgname", pkgname);
            json.accumulate("tokenid", registrationId);
            json.accumulate("serkey", serkey);
            new SaveTokenTask(MyCloudRegistrationService.this, json.toString())
                    .execute(null, null, null);

        } catch (Exception e) {
        }
    }

    /**
     * Sends a UTF-8 form with op=save and value=payload, reads the whole reply and returns true; a
     * failure is logged and rethrown, so SaveTokenTask marks the send as failed and clears the
     * stored ID.
     */
    final boolean saveToServer(String op, String value) throws IOException {
        InputStream is = null;
        String responseBody = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("op", "save"));
        nameValuePairs.add(new BasicNameValuePair("value", value));
        try {
            HttpPost request = new HttpPost(serverUrl);
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            // Uses the shared client, so its cookie interceptors and 30-second timeouts apply.
            DefaultHttpClient client = HttpClientHolder.getClient();
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            // The reply is read line by line and joined without line breaks.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            responseBody = sb.toString();
            return true;
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
            throw e;
        } finally {
            // is stays null when the request fails before a body is obtained.
            if (is != null) {
                is.close();
            }
        }
    }
}
