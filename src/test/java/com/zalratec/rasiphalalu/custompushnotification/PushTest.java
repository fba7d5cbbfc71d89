/*
 * Checks push registration and incoming push messages against the replacement server. startApp
 * sets an Android ID, starts Splash, takes the activity it leads to and runs the services that
 * were started. The first test counts the token requests the server receives over three starts and
 * checks the stored registration and the cookie sent back with it. push builds a receive broadcast
 * carrying title, message and link extras, and the second test checks which message types post a
 * notification and that the wake lock is held only until the service has run.
 */
package com.zalratec.rasiphalalu.custompushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.provider.Settings;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.act.Splash;
import com.zalratec.rasiphalalu.misc.AppUtils;
import com.zalratec.rasiphalalu.start.RunApp;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final AppFlow.Server replacement = new AppFlow.Server();
    final Context context = AppFlow.context();


    /** Starts the app and runs the services its start begins. */
    void startApp() throws Exception {
        // As on a device, the app's install has an Android ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41d07e8b65");
        AppFlow.start(Splash.class, null);
        RunApp.nextActivity();
        // Token requests are checked only after the services started by this launch have run.
        RunApp.runStartedServices();
    }

    @Test
    public void theStartRegistersOnceAndTheSharedClientSendsBackTheServersCookie() throws Exception {
        startApp();
        // Waits until exactly one token request has reached the server.
        assertTrue(RunApp.idleUntil(() -> replacement.server.tokens.size() == 1));
        String id = AppUtils.getRegistrationId(context);
        assertTrue(id.length() > 0);
        SharedPreferences registration = context.getSharedPreferences("Rasi PhalaluPN", 0);
        // The registration preferences keep the app version beside the id; the test expects 1, and
        // later sets it to 0 to make the stored id stale.
        assertEquals(1, registration.getInt("appVersion", 0));
        assertEquals("save", replacement.server.tokens.get(0).get("op"));
        JSONObject value = new JSONObject(replacement.server.tokens.get(0).get("value"));
        assertEquals(id, value.getString("tokenid"));
        assertEquals("com.zalratec.rasiphalalu", value.getString("pkgname"));
        // The emailid field of the token body carries the Android ID that startApp set.
        assertEquals("3f2a9c41d07e8b65", value.getString("emailid"));
        // Only the presence of serkey is checked, not its value.
        assertTrue(value.getString("serkey").length() > 0);

        startApp();
        // A second start with the stored version still current sends no new token request.
        assertEquals(1, replacement.server.tokens.size());

        // After an update the stored id no longer counts: the app registers again, and the shared
        // client brings the cookie the server set.
        registration.edit().putInt("appVersion", 0).commit();
        startApp();
        assertTrue(RunApp.idleUntil(() -> replacement.server.tokens.size() == 2));
        // The first request carried no cookie, recorded as the empty string; the second sends back
        // the cookie that the server set in its earlier reply.
        assertEquals("", replacement.server.tokenCookies.get(0));
        assertEquals("session=1", replacement.server.tokenCookies.get(1));
    }

    Intent push(String type) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(context.getPackageName())
                .putExtra("title", "Diwali offer").putExtra("message", "Your yearly report is ready")
                .putExtra("link", "http://127.0.0.1:9/report");
        // A null type leaves message_type out, so the broadcast is an ordinary message; send_error
        // and deleted_messages are the types expected to post nothing.
        return type == null ? intent : intent.putExtra("message_type", type);
    }

    @Test
    public void aPushMessageIsShownAndOpensItsLinkErrorsAndDeletionsShowNothing() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Each of these types is broadcast, its queued work and started services are run, and the
        // notification count must still be zero.
        for (String type : new String[] { "send_error", "deleted_messages" }) {
            context.sendBroadcast(push(type));
            RunApp.idle();
            RunApp.runStartedServices();
            assertEquals(0, notifications.size());
        }

        context.sendBroadcast(push(null));
        RunApp.idle();
        // The receiver takes a wake lock before handing the message on; it stays held until
        // runStartedServices lets the service finish and release it.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        RunApp.runStartedServices();
        assertFalse(wakeLock.isHeld());
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Diwali offer", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your yearly report is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent; the intent saved in it must view the push's link
        // extra.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("http://127.0.0.1:9/report", opens.getDataString());
    }
}
