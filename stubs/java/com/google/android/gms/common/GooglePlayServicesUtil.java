/*
 * Stand-in for the Play services availability check. There are no Play services here to check, so
 * isGooglePlayServicesAvailable reports them usable (0); the other two calls answer for the status
 * codes a device could report (1 missing, 2 update required, 3 disabled).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    /** The availability status: 0 when usable. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** Whether the user can fix the given status. */
    public static boolean isUserRecoverableError(int status) {
        return status == 1 || status == 2 || status == 3;
    }

    /** A dialog that tells the user about the status. */
    public static Dialog getErrorDialog(int status, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services are not usable (" + status + ").").create();
    }
}
