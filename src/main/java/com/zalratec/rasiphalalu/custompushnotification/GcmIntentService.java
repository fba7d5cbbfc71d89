package com.zalratec.rasiphalalu.custompushnotification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalratec.rasiphalalu.R;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 */
public class GcmIntentService extends IntentService {

    /**
     * The name only labels the worker thread that runs onHandleIntent.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Missing keys come back as null. Any failure while posting is printed and dropped, so one bad
     * message never stops the service.
     */
    private void showNotificationFromBundle(Bundle bundle) {
        String message = null;
        String title = null;
        String link = null;
        try {
            message = bundle.getString("message");
            title = bundle.getString("title");
            link = bundle.getString("link");
            showNotification(title, message, link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logError(String msg) {
        Log.e("GcmIntentService", msg);
    }

    /**
     * The notification auto-cancels when tapped and opens the link. BigTextStyle shows the full
     * message when the notification is expanded.
     */
    private void showNotification(String title, String message, String link) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this).setAutoCancel(true).setContentTitle(title)
                .setSmallIcon(R.drawable.horo_2012_app_icon).setStyle(
                        new NotificationCompat.BigTextStyle()
                                .bigText(message))
                .setContentText(message);

		/*
         * Place the push notification in the status bar of the device with
		 * the BigText message.
		 */
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without a link, Uri.parse throws. The catch in showNotificationFromBundle absorbs it, so
        // no notification is posted.
        intent.setData(Uri.parse(link));


        // Every notification uses request code 0. With FLAG_CANCEL_CURRENT, posting a new one with
        // the same link cancels the earlier notification's tap action.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pIntent);

        // The tag (current time) keeps each notification separate.
        mNotificationManager.notify(String.valueOf(System.currentTimeMillis()), 1,
                notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only data messages of type MESSAGE_TYPE_MESSAGE lead to a notification. Send errors and
        // server deletions are just logged.
        Bundle extras = intent.getExtras();

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Just ignore any message
             * types you're not interested in, or that you don't recognize.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                logError("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                logError("Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                // This loop represents the service doing some work.
                for (int i = 0; i < 5; i++) {
                    // Five passes of 5000 ms each, so a message is shown about 25 s after it
                    // arrives.
                    Log.i("GcmIntentService", "Working... " + (i + 1)
                            + "/5 @ " + SystemClock.elapsedRealtime());
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                }

                Log.i("GcmIntentService", "Completed work @ " + SystemClock.elapsedRealtime());
                // Post notification of received message.
                showNotificationFromBundle(extras);
                Log.i("GcmIntentService", "Received: " + extras.toString());
            }
        }
        // Reached on every path, including empty extras and unrecognised types, so the wakeful
        // start is always completed.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

}
