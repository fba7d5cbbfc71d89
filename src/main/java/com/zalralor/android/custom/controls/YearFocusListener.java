/*
 * Puts the year field back in step with the picker's calendar whenever that field loses focus.
 */
package com.zalralor.android.custom.controls;

import android.view.View;

import java.util.Calendar;

class YearFocusListener implements android.view.View.OnFocusChangeListener
{
	
	final LibDateTimePicker picker;

	
	/**
	 * Constructor takes object of LibDateTimePicker class
	 * @param libdateandtimepicker
	 */
	YearFocusListener( LibDateTimePicker libdateandtimepicker )
	{
		picker = libdateandtimepicker;
	}

	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange( View view, boolean hasFocus )
	{
	    // This runs only on focus loss, so partial or rejected text such as "20" is replaced by the
	    // stored year.
	    if( !hasFocus )
	        picker.yearText.setText( String.valueOf( picker.calendar.get( Calendar.YEAR ) ) );
	}
}
