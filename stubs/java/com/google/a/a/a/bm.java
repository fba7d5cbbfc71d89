/*
 * Stand-in for the analytics library's event tracker, under its shrunk name: a(...) queues an
 * event, and the tracker's dispatch moves the queue to the sent list. There is no analytics
 * service here to send it to.
 */
package com.google.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class bm {
    private final List<String> queued = new ArrayList<String>();
    public final List<String> sent = new ArrayList<String>();

    public synchronized void a(String category, String action, String label, Long value) {
        queued.add(category + "/" + action + "/" + label + (value == null ? "" : "/" + value));
    }

    synchronized void dispatch() {
        sent.addAll(queued);
        queued.clear();
    }
}
