/*
 * Stand-in for the analytics library's event tracker: sendEvent queues an event, and
 * EasyTracker's dispatch moves the queue to the sent list. There is no analytics service here to
 * send it to.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final List<String> queued = new ArrayList<String>();
    public final List<String> sent = new ArrayList<String>();

    public synchronized void sendEvent(String category, String action, String label, Long value) {
        queued.add(category + "/" + action + "/" + label + (value == null ? "" : "/" + value));
    }

    synchronized void dispatch() {
        sent.addAll(queued);
        queued.clear();
    }
}
