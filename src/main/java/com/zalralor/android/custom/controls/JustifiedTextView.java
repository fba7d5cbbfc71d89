/*
 * A text view that shows its text justified on both sides. The text is drawn by a WebView as a
 * justified paragraph in the colour and size that were set; reload() shows the latest settings.
 */
package com.zalralor.android.custom.controls;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class JustifiedTextView extends WebView
{
    private String text = "";
    private int textColor = Color.BLACK;
    private int textSize = 16;

    public JustifiedTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setBackgroundColor( Color.TRANSPARENT );
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public void setTextColor( int color )
    {
        textColor = color;
    }

    public void setTextSize( int size )
    {
        textSize = size;
    }

    @Override
    public void reload()
    {
        String html = "<html><body style=\"margin:0\"><p style=\"text-align:justify;color:"
                + String.format( "#%06X", textColor & 0xFFFFFF ) + ";font-size:" + textSize + "px\">"
                + TextUtils.htmlEncode( text ) + "</p></body></html>";
        loadDataWithBaseURL( null, html, "text/html", "utf-8", null );
    }
}
