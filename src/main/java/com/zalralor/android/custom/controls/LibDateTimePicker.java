/*
 * A date and time picker dialog. It shows the date with a year field that takes typed years from
 * minYear to maxYear, and the time with minute up and down buttons; holding one of them repeats
 * its step until it is let go. The set button hands the chosen date and time to the caller's
 * listener and closes; the cancel button closes with no change.
 */
package com.zalralor.android.custom.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LibDateTimePicker extends Dialog implements View.OnTouchListener
{
    /**
     * Told the chosen date and time when the user sets them.
     */
    public interface OnDateTimeSetListener
    {
        void onDateTimeSet( Calendar calendar );
    }

    Calendar calendar;
    EditText yearText;
    int minYear;
    int maxYear;
    View focusTarget;
    boolean firstRepeating = false;
    boolean secondRepeating = false;
    Handler firstRepeatHandler = new Handler();
    Handler secondRepeatHandler = new Handler();
    private TextView dateView;
    private TextView timeView;
    private final OnDateTimeSetListener listener;

    public LibDateTimePicker( Context context, Calendar initial, int minYear, int maxYear, OnDateTimeSetListener listener )
    {
        super( context );
        this.calendar = (Calendar) initial.clone();
        this.minYear = minYear;
        this.maxYear = maxYear;
        this.listener = listener;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Context context = getContext();
        LinearLayout root = new LinearLayout( context );
        root.setOrientation( LinearLayout.VERTICAL );

        dateView = new TextView( context );
        yearText = new EditText( context );
        yearText.setInputType( InputType.TYPE_CLASS_NUMBER );
        timeView = new TextView( context );
        // The time label takes the focus away from the year field when a minute button is used.
        timeView.setFocusableInTouchMode( true );
        focusTarget = timeView;
        Button minuteUp = new Button( context );
        minuteUp.setText( "+" );
        Button minuteDown = new Button( context );
        minuteDown.setText( "-" );
        Button setButton = new Button( context );
        setButton.setText( "Set" );
        Button cancelButton = new Button( context );
        cancelButton.setText( "Cancel" );

        LinearLayout timeRow = new LinearLayout( context );
        timeRow.addView( minuteDown );
        timeRow.addView( timeView );
        timeRow.addView( minuteUp );
        LinearLayout buttonRow = new LinearLayout( context );
        buttonRow.addView( setButton );
        buttonRow.addView( cancelButton );
        root.addView( dateView );
        root.addView( yearText );
        root.addView( timeRow );
        root.addView( buttonRow );
        setContentView( root );

        yearText.setText( String.valueOf( calendar.get( Calendar.YEAR ) ) );
        yearText.addTextChangedListener( new YearTextWatcher( this ) );
        yearText.setOnFocusChangeListener( new YearFocusListener( this ) );
        minuteUp.setOnClickListener( new MinuteUpClickListener( this ) );
        minuteUp.setOnLongClickListener( new LongPressStartListener( this ) );
        minuteUp.setOnTouchListener( this );
        minuteDown.setOnClickListener( new MinuteDownClickListener( this ) );
        minuteDown.setOnLongClickListener( new AltLongPressStartListener( this ) );
        minuteDown.setOnTouchListener( this );
        setButton.setOnClickListener( new PickerActionClickListener( this ) );
        cancelButton.setOnClickListener( new PickerClickListener( this ) );
        refreshTime();
    }

    /**
     * Letting a minute button go stops its repeat.
     */
    @Override
    public boolean onTouch( View view, MotionEvent event )
    {
        if( event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL )
        {
            firstRepeating = false;
            secondRepeating = false;
        }
        return false;
    }

    void refreshDate()
    {
        dateView.setText( DateFormat.getDateInstance( DateFormat.LONG, Locale.ENGLISH ).format( calendar.getTime() ) );
    }

    /**
     * A minute step can cross midnight, so the date is shown again too.
     */
    void refreshTime()
    {
        timeView.setText( String.format( Locale.ENGLISH, "%02d:%02d", calendar.get( Calendar.HOUR_OF_DAY ), calendar.get( Calendar.MINUTE ) ) );
        refreshDate();
    }

    void handlePickerAction()
    {
        listener.onDateTimeSet( calendar );
        dismiss();
    }

    void handlePickerClick()
    {
        dismiss();
    }
}
