/*
 * Sleeps for Splash's splashDelayMs on a background thread, then calls Splash.begin on the main
 * thread through onPostExecute.
 */
package com.zalratec.rasiphalalu.act;

import android.os.AsyncTask;

class SplashDelayTask extends AsyncTask<String, Void, Void> {
    final Splash splash;

    SplashDelayTask(Splash activity) {
        this.splash = activity;
    }

    protected Void waitBeforeContinue(String... params) {
        try {
            // An interruption ends the wait early; begin still runs afterwards, because the
            // exception is caught here.
            Thread.sleep(splash.splashDelayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onWaitFinished(Void result) {
        this.splash.begin();
    }

    @Override
    protected Void doInBackground(String... params) {
        return waitBeforeContinue(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the UI thread, so begin can work with views.
        onWaitFinished(result);
    }
}
