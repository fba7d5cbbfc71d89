/*
 * Moves the picker's time forward one minute per click and redraws it. Focus goes to focusTarget
 * before the calendar changes.
 */
package com.zalralor.android.custom.controls;

import android.view.View;

import java.util.Calendar;

class MinuteUpClickListener implements android.view.View.OnClickListener
{
	
	final LibDateTimePicker picker;

	
	/**
	 * Constructor takes object of LibDateTimePicker class
	 * @param libdateandtimepicker
	 */
	MinuteUpClickListener( LibDateTimePicker libdateandtimepicker )
	{
		picker = libdateandtimepicker;
	}

	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick( View view )
	{
	    picker.focusTarget.requestFocus();
	    try
		{
	        // add carries into larger fields, so 10:59 becomes 11:00, and 23:59 moves on to the
	        // next day.
	        picker.calendar.add( Calendar.MINUTE, 1 );
	        picker.refreshTime();
		}
		catch(Exception e)
		{
			// On any failure the exception is printed and the click has no further effect.
			e.printStackTrace();
		}
	}
}
