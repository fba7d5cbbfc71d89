/*
 * Launches the splash screen under Robolectric and checks that it shows the app name with the
 * current calendar year on a second line, then starts ChooseRashi and finishes itself.
 */
package com.zalratec.rasiphalalu.act;

import android.content.Intent;
import android.widget.TextView;

import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void showsNameAndYearThenLeadsToChooseRashi() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TextView text = splash.findViewById(R.id.horoText);
        // The expected year comes from the test's own clock at run time, so a run that crosses
        // midnight into a new year could read a different year than the screen showed.
        assertEquals("Rasi Phalalu\n" + Calendar.getInstance().get(Calendar.YEAR), text.getText().toString());

        Intent next = RunApp.nextActivity();
        assertEquals(ChooseRashi.class.getName(), next.getComponent().getClassName());
        assertTrue(RunApp.idleUntil(splash::isFinishing));
    }
}
