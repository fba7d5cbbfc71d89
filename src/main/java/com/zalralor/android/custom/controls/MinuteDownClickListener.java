/*
 * Moves the picker's time back one minute per click and redraws it. Focus goes to focusTarget
 * before the calendar changes.
 */
package com.zalralor.android.custom.controls;

import android.view.View;

import java.util.Calendar;

class MinuteDownClickListener implements android.view.View.OnClickListener
{

	final LibDateTimePicker picker;

	
	/**
	 * Constructor takes object of LibDateTimePicker class
	 * @param libdateandtimepicker
	 */
	MinuteDownClickListener( LibDateTimePicker libdateandtimepicker )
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
	    	// add borrows from larger fields, so 11:00 becomes 10:59, and 00:00 moves back to the
	    	// previous day.
	    	picker.calendar.add( Calendar.MINUTE, -1 );
	    	picker.refreshTime();
		}
		catch(Exception e)
		{
			// On any failure the exception is printed and the click has no further effect.
			e.printStackTrace();
		}
	}
}
