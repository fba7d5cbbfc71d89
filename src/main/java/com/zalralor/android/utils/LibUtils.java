/*
 * Helpers the library's screens and the apps that use it share.
 */
package com.zalralor.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

public class LibUtils
{
    /**
     * True on large and extra-large screens.
     */
    public static boolean isLargeScreen( Context context )
    {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Keeps the user's answer to the disclaimer (0 accepted, anything else declined).
     */
    public static void saveDisclaimerChoice( Context context, int choice )
    {
        PreferenceManager.getDefaultSharedPreferences( context ).edit().putInt( "DISCLAIMER_CHOICE", choice ).commit();
    }

    /**
     * The app's version name.
     */
    public static String getAppVersion( Context context ) throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionName;
    }
}
