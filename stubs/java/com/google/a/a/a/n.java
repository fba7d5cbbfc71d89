/*
 * Stand-in for the analytics library's activity tracker, under its shrunk name: n.a() gives the
 * tracker, told of each activity's start (a(Activity)) and stop (b(Activity)), and d() dispatches
 * the events that n.b()'s bm has queued. There is no analytics service here to report to.
 */
package com.google.a.a.a;

import android.app.Activity;

public class n {
    private static final n tracker = new n();
    private static final bm events = new bm();

    public static n a() {
        return tracker;
    }

    public static bm b() {
        return events;
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }

    public void d() {
        events.dispatch();
    }
}
