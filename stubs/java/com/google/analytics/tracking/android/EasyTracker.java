/*
 * Stand-in for the analytics library's activity tracker: getInstance() gives it, it is told of
 * each activity's start and stop, and dispatch() sends the events that getTracker()'s Tracker has
 * queued. There is no analytics service here to report to.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void dispatch() {
        tracker.dispatch();
    }
}
