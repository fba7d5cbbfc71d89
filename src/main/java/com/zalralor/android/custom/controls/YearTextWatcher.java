/*
 * Applies typed year text to the picker's calendar and redraws the date after every edit. Only
 * afterTextChanged does any work.
 */
package com.zalralor.android.custom.controls;

import android.text.Editable;

import java.util.Calendar;

class YearTextWatcher implements android.text.TextWatcher
{
	final LibDateTimePicker picker;

	
	/**
	 * Constructor takes object of LibDateTimePicker class
	 * @param libdateandtimepicker
	 */
	 YearTextWatcher( LibDateTimePicker libdateandtimepicker )
	{
		picker = libdateandtimepicker;
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged( Editable editable )
	{
		try
		{
			// Only a full four-character entry is parsed. Shorter text leaves the calendar alone,
			// but refreshDate still runs.
			if( editable.toString().length() == 4 )
	        {
	            int y = Integer.parseInt( editable.toString() );
	            // Out-of-range years are clamped: with maxYear 2100, typing 2500 stores 2100, and
	            // below minYear the minimum is stored.
	            if( y > picker.maxYear )
	                picker.calendar.set( Calendar.YEAR, picker.maxYear );
	            else if( y < picker.minYear )
	                picker.calendar.set( Calendar.YEAR, picker.minYear );
	            else
	                picker.calendar.set( Calendar.YEAR, y );
	        }
	        picker.refreshDate();
		}
		catch(Exception e)
		{
			// Four non-numeric characters make parseInt throw. The exception is printed and
			// refreshDate is skipped for that edit.
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after )
	{
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count )
	{
	}
}
