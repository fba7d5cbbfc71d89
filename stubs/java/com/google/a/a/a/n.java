/*
 * Stand-in for the analytics library's activity tracker, under its shrunk name: n.a() gives the
 * tracker, which counts the started activities (a(Activity) on start, b(Activity) on stop) and
 * d() dispatches the events that n.b()'s bm has queued.
 */
package com.google.a.a.a;

import android.app.Activity;

public class n {
    private static final n tracker = new n();
    private static final bm events = new bm();
    int startedActivities;

    public static n a() {
        return tracker;
    }

    public static bm b() {
        return events;
    }

    public void a(Activity activity) {
        startedActivities++;
    }

    public void b(Activity activity) {
        startedActivities--;
    }

    public void d() {
        events.dispatch();
    }
}
