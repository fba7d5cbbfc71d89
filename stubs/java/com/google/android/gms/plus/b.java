/*
 * Stand-in for the Google+ client builder, under its shrunk name: a() keeps the default settings,
 * b() builds the client.
 */
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

public class b {
    private final c callbacks;

    public b(Context context, c callbacks, d failedListener) {
        this.callbacks = callbacks;
    }

    public b a() {
        return this;
    }

    public a b() {
        return new a(callbacks);
    }
}
