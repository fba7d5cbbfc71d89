/*
 * Stand-in for the Play services connection result, under its shrunk name.
 */
package com.google.android.gms.common;

public class a {
}
