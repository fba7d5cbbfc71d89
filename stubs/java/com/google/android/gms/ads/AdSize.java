/*
 * Stand-in for the ads library's banner sizes: the one the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
