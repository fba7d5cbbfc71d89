/*
 * Robolectric tests for the feedback form. Each case starts a fresh form with fill, presses Send,
 * and checks the field errors, the character counter, the toasts, and what the replacement server
 * received. A case that fails validation must send nothing. A case that passes it is posted, and
 * the server's reply decides whether the form finishes or shows a retry toast.
 */
package com.zalratec.rasiphalalu.act;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.rasiphalalu.AppFlow;
import com.zalratec.rasiphalalu.R;
import com.zalratec.rasiphalalu.start.RunApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The server collects posted feedback as maps keyed by field name. This is what the tests read
     * back.
     */
    @Rule
    public final AppFlow.Server replacement = new AppFlow.Server();

    /**
     * Each call starts a new form through AppFlow.start, which pauses the previous one, so the
     * checks always read the newest form.
     */
    static ActFeedbackToAstroSage fill(String name, String email, String phone, String message) {
        ActFeedbackToAstroSage form = AppFlow.start(ActFeedbackToAstroSage.class, null).get();
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etEmailId)).setText(email);
        ((EditText) form.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) form.findViewById(R.id.etMsg)).setText(message);
        return form;
    }

    /**
     * getError gives null when the field has no error set, as the phone check in the first test
     * relies on.
     */
    static CharSequence error(ActFeedbackToAstroSage form, int id) {
        return ((EditText) form.findViewById(id)).getError();
    }

    /**
     * new char[n] holds n NUL characters, and each one becomes 'a'. So repeat(3) is "aaa" and
     * repeat(0) is "".
     */
    static String repeat(int n) {
        return new String(new char[n]).replace('\0', 'a');
    }

    @Test
    public void emptyOrTooLongFieldsShowTheirErrorsAndSendNothing() {
        // A message of two spaces must count as empty. An empty phone must draw no error, since
        // the field is optional.
        ActFeedbackToAstroSage form = fill("", "", "", "  ");
        AppFlow.button(form, "Send").performClick();
        assertEquals(form.getString(R.string.please_enter_name), error(form, R.id.etName));
        assertEquals(form.getString(R.string.email_one), error(form, R.id.etEmailId));
        assertEquals(form.getString(R.string.feedback_message_one), error(form, R.id.etMsg));
        assertNull(error(form, R.id.etPhone));

        // Lengths 51, 71 and 501 must each draw the too-long error for name, email and message. A
        // five-digit phone must fail phone validation.
        form = fill(repeat(51), repeat(71), "12345", repeat(501));
        AppFlow.button(form, "Send").performClick();
        assertEquals(form.getString(R.string.name_limit), error(form, R.id.etName));
        assertEquals(form.getString(R.string.email_two), error(form, R.id.etEmailId));
        assertEquals(form.getString(R.string.phone_validation), error(form, R.id.etPhone));
        assertEquals(form.getString(R.string.feedback_message_two), error(form, R.id.etMsg));

        form = fill("Ravi", "ravi@", "", "Good app");
        AppFlow.button(form, "Send").performClick();
        assertEquals(form.getString(R.string.email_three), error(form, R.id.etEmailId));
        // Idling lets any queued post run, so the empty request list shows that no invalid form
        // was sent.
        RunApp.idle();
        assertTrue(replacement.server.requests.isEmpty());
    }

    @Test
    public void aValidFormIsPostedAndTheServersCodeIsShown() {
        ActFeedbackToAstroSage form = fill("Ravi", "ravi@example.com", "", "Good app");
        // The counter shows 500 minus the message length in brackets. "Good app" has 8 characters,
        // so it reads (492).
        assertEquals("(492)", count(form).getText().toString());
        AppFlow.button(form, "Send").performClick();
        ActFeedbackToAstroSage sent = form;
        // Posting runs in the background. The form finishes only after the server accepts it.
        assertTrue(RunApp.idleUntil(sent::isFinishing));
        assertEquals(form.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(1, replacement.server.feedback.size());
        // feedbackfrom is built from the app name and package name.
        assertEquals("Rasi Phalalu ( com.zalratec.rasiphalalu )", replacement.server.feedback.get(0).get("feedbackfrom"));
        assertEquals("Good app", replacement.server.feedback.get(0).get("message"));

        // The form lets a ten-letter phone through; the server's rule does not.
        form = fill("Ravi", "ravi@example.com", "abcdefghij", repeat(510));
        // 510 characters give 500 - 510 = -10, and the counter turns red once the message goes
        // past the limit.
        assertEquals("(-10)", count(form).getText().toString());
        assertEquals(Color.RED, count(form).getCurrentTextColor());
        ((EditText) form.findViewById(R.id.etMsg)).setText("Good app");
        // The message was set back to a valid one, so only the letters-only phone reaches the
        // server and is rejected there.
        AppFlow.button(form, "Send").performClick();
        String tryAgain = form.getString(R.string.please_try_again);
        assertTrue(RunApp.idleUntil(() -> ShadowToast.showedToast(tryAgain)));
        assertTrue(ShadowToast.showedToast(form.getString(R.string.phone_should_be_numeric)));
        // The numeric-phone toast comes first and the retry toast last. The form stays open, and
        // no second feedback is stored.
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(1, replacement.server.feedback.size());
    }

    static TextView count(ActFeedbackToAstroSage form) {
        return form.findViewById(R.id.textViewCharCount);
    }
}
