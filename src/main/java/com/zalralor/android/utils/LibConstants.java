/*
 * Constants shared by the library's screens and the apps that use it.
 */
package com.zalralor.android.utils;

public class LibConstants
{
    /**
     * The utm_campaign value that the apps add to the links they open.
     */
    public static String utmCampaign = "zalratec-android-apps";
}
