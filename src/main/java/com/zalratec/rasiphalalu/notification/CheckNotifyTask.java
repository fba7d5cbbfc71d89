/*
 * Runs the receiver's checkAndNotify on an AsyncTask background thread, using the context and
 * intent captured in the constructor; execute parameters are ignored.
 */
package com.zalratec.rasiphalalu.notification;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class CheckNotifyTask extends AsyncTask<String, Void, Void> {


    final BroadcastDailyWeeklyMonthlyPredictions receiver;
    Context context;
    Intent intent;

    public CheckNotifyTask(BroadcastDailyWeeklyMonthlyPredictions receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    protected Void doInBackground(String... params) {
        receiver.checkAndNotify(context, intent);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // There is nothing to deliver back to the UI thread; the work is all done in
        // doInBackground.
        super.onPostExecute(aVoid);
    }


}
