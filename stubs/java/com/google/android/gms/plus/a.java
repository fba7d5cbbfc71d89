/*
 * Stand-in for the Google+ client, under its shrunk name. A sign-in service is not rebuilt here:
 * a() connects and b() disconnects, telling the callbacks.
 */
package com.google.android.gms.plus;

import android.os.Bundle;

import com.google.android.gms.common.c;

public class a {
    private final c callbacks;
    private boolean connected;

    a(c callbacks) {
        this.callbacks = callbacks;
    }

    public void a() {
        connected = true;
        callbacks.a(new Bundle());
    }

    public void b() {
        if (connected) {
            connected = false;
            callbacks.A_();
        }
    }
}
