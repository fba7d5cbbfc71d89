/*
 * Routes every click on its view to the picker's handlePickerAction. The picker is given at
 * construction, is never replaced, and holds all the state this listener reaches.
 */
package com.zalralor.android.custom.controls;

import android.view.View;

class PickerActionClickListener implements android.view.View.OnClickListener
{

	final LibDateTimePicker picker;

	
	/**
	 * Constructor takes object of LibDateTimePicker class
	 * @param libdateandtimepicker
	 */
	PickerActionClickListener( LibDateTimePicker libdateandtimepicker )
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
        picker.handlePickerAction();
	}
}
