/*
 * Settings the feedback screen is opened with.
 */
package com.zalralor.android.feedback;

import android.graphics.Typeface;

public class FeedbackSettings
{
    /**
     * The language the feedback screen is shown in.
     */
    public static int languageIndex = 0;

    /**
     * The typeface of the feedback screen's text.
     */
    public static Typeface typeface = Typeface.DEFAULT;
}
