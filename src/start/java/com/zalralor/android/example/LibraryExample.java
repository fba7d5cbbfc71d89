/*
 * Drives the library through its real views. views() collects widgets of a type by walking the
 * view tree, button() picks one by its label, and run() uses them to type into the picker and
 * press its buttons. It then builds the products activity from the intent the caller started. The
 * picker reports through the lambda listener, so its line prints during the Set click. main runs
 * the same test through JUnitCore and turns the result into the exit status.
 */
package com.zalralor.android.example;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.zalralor.android.custom.controls.LibDateTimePicker;
import com.zalralor.android.ui.ActShowZalraTecProducts;
import com.zalratec.rasiphalalu.misc.AppConstants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library as a caller app uses it, in Robolectric: it opens the date and time picker, where a
 * user types a year, steps the minute on and sets it, and the products screen, whose page the
 * host loads; it prints what the caller gets back. Run it with
 * `mvn -q test-compile exec:exec@example`.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so it can host the dialog.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Calendar months are zero-based, which is why the named month constant is used.
        Calendar start = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 9, 30);
        LibDateTimePicker picker = new LibDateTimePicker(caller, start, 1950, 2100,
                chosen -> System.out.println("picker handed back: "
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(chosen.getTime())));
        // show() runs the dialog's onCreate, which builds the views that the lookups below search.
        picker.show();
        View dialog = picker.getWindow().getDecorView();
        views(dialog, EditText.class).get(0).setText("2027");
        // One minute-up step moves 09:30 to 09:31, so the listener should print 09:31 with the
        // typed year.
        button(dialog, "+").performClick();
        button(dialog, "Set").performClick();

        caller.startActivity(new Intent(caller, ActShowZalraTecProducts.class)
                .putExtra("URL", AppConstants.productsUrl).putExtra("TITLE", "Our apps"));
        // Robolectric doesn't launch the started activity itself. The intent is taken from the
        // caller's shadow and built here, carrying both extras.
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActShowZalraTecProducts products = Robolectric.buildActivity(ActShowZalraTecProducts.class, started).setup().get();
        // The screen's content is a single WebView, so the first one found is its page.
        WebView page = views(products.getWindow().getDecorView(), WebView.class).get(0);
        // The host's part: the page loads.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        // After progress 100 the title is the TITLE extra, so this should print the products URL
        // titled "Our apps".
        System.out.println("products screen shows " + shadowOf(page).getLastLoadedUrl() + " titled \"" + products.getTitle() + "\"");
    }

    /**
     * Returns the first button whose label matches exactly, or null, so a wrong label shows up as
     * a NullPointerException at the click.
     */
    static Button button(View root, String text) {
        for (Button button : views(root, Button.class)) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        return null;
    }

    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // The instanceof check in the condition guards the cast, so leaf views end the recursion;
        // a parent is listed before its children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LibraryExample.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 only when the test passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
