/*
 * Stand-in for the support library's action bar, under its shrunk name: each call is handed on to
 * the platform ActionBar.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the home button. */
    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Shows the home button as "up". */
    public void b(boolean showAsUp) {
        bar.setDisplayHomeAsUpEnabled(showAsUp);
    }

    /** Sets the icon. */
    public void a(int resId) {
        bar.setIcon(resId);
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
