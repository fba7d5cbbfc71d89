/*
 * Stand-in for the Play services connection-failed listener, under its shrunk name.
 */
package com.google.android.gms.common;

public interface d {
    void a(a result);
}
