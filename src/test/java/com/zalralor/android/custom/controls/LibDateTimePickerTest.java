/*
 * Tests the picker through its package-private state. Each test builds a resumed host activity,
 * shows the picker on it, and records in chosen every calendar the listener receives. One test
 * walks typing, clamping, focus loss, single steps, a held repeat and Set. The other test presses
 * Cancel after a step and expects nothing to be handed back. RunApp.idle advances the main looper
 * so that posted repeat steps run.
 */
package com.zalralor.android.custom.controls;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibDateTimePickerTest {
    final List<Calendar> chosen = new ArrayList<Calendar>();

    /**
     * The year limits 1950 and 2100 passed here are the clamping bounds the first test checks.
     */
    LibDateTimePicker show(Calendar start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LibDateTimePicker picker = new LibDateTimePicker(caller, start, 1950, 2100, chosen::add);
        picker.show();
        return picker;
    }

    static Button button(LibDateTimePicker picker, String text) {
        return AppFlow.buttonIn(picker.getWindow().getDecorView(), text);
    }

    /**
     * A single ACTION_UP is enough, because onTouch clears both repeat flags on it and the repeat
     * runnable then stops at its next run.
     */
    static void release(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void typedYearsAreClampedAndRestoredOnFocusLossMinutesStepAndRepeatSetHandsThemOn() {
        // 10:59 is chosen so that one minute up crosses the hour, to 11:00.
        LibDateTimePicker picker = show(new GregorianCalendar(2026, Calendar.MARCH, 14, 10, 59));
        picker.yearText.setText("2500");
        assertEquals(2100, picker.calendar.get(Calendar.YEAR));
        picker.yearText.setText("1900");
        assertEquals(1950, picker.calendar.get(Calendar.YEAR));
        picker.yearText.setText("2030");
        picker.yearText.requestFocus();
        // While the field has focus, a partial year such as "20" is below the minimum, yet the
        // calendar is expected to keep 2030 rather than clamp to 1950 mid-typing.
        picker.yearText.setText("20");
        assertEquals(2030, picker.calendar.get(Calendar.YEAR));
        // Focusing the time label takes focus from the year field, after which its text is
        // expected to show the calendar's year again.
        picker.focusTarget.requestFocus();
        assertEquals("2030", picker.yearText.getText().toString());

        Button up = button(picker, "+");
        up.performClick();
        assertEquals(11, picker.calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, picker.calendar.get(Calendar.MINUTE));
        button(picker, "-").performClick();
        assertEquals(59, picker.calendar.get(Calendar.MINUTE));

        // Held, the step repeats until the button is let go.
        up.performLongClick();
        // Thirty idles of 10 ms advance the looper clock by 300 ms, enough for the 100 ms repeat
        // to fire several steps.
        for (int i = 0; i < 30; i++) {
            RunApp.idle();
        }
        // Counts minutes since midnight. It must exceed 660 (10:59 plus one), so at least two
        // steps beyond 659 came from the repeat; for example, 662 after three steps.
        int held = picker.calendar.get(Calendar.MINUTE) + 60 * picker.calendar.get(Calendar.HOUR_OF_DAY);
        assertTrue(held > 10 * 60 + 59 + 1);
        release(up);
        for (int i = 0; i < 30; i++) {
            RunApp.idle();
        }
        // Once the button is released, further idles must leave the time unchanged.
        assertEquals(held, picker.calendar.get(Calendar.MINUTE) + 60 * picker.calendar.get(Calendar.HOUR_OF_DAY));

        button(picker, "Set").performClick();
        assertFalse(picker.isShowing());
        assertEquals(1, chosen.size());
        assertEquals(2030, chosen.get(0).get(Calendar.YEAR));
        // held % 60 is the minute handed back, so 662 gives 2; this relies on the repeat not
        // crossing midnight.
        assertEquals(held % 60, chosen.get(0).get(Calendar.MINUTE));
    }

    @Test
    public void cancelClosesWithNoChange() {
        LibDateTimePicker picker = show(new GregorianCalendar(2026, Calendar.MARCH, 14, 10, 0));
        // 10:00 minus one minute is 09:59; Cancel must drop that change, so chosen stays empty.
        button(picker, "-").performClick();
        button(picker, "Cancel").performClick();
        assertFalse(picker.isShowing());
        assertTrue(chosen.isEmpty());
    }
}
