/*
 * Forwards every click on its view to the picker's handlePickerClick, whichever view was clicked.
 */
package com.zalralor.android.custom.controls;

import android.view.View;

class PickerClickListener implements View.OnClickListener
{

    final LibDateTimePicker picker;

    PickerClickListener( LibDateTimePicker libdateandtimepicker )
    {
        picker = libdateandtimepicker;
    }

    @Override
    public void onClick( View view )
    {
        picker.handlePickerClick();
    }
}
