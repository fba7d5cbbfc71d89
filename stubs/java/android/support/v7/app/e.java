/*
 * Stand-in for the support library's action-bar activity, under the shrunk name the app calls.
 * It runs on the platform Activity; a() gives the platform action bar through the stand-in a.
 */
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {

    public a a() {
        return new a(getActionBar());
    }
}
