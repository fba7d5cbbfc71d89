/*
 * Stand-in for the Google+ +1 button: a plain button labelled "+1" that keeps the page it stands
 * for. A sign-in service is not rebuilt here.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
    String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /** Sets the page the button stands for. */
    public void initialize(String url, int requestCode) {
        this.url = url;
    }
}
