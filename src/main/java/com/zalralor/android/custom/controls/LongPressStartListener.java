/*
 * Begins repeating on a long press: sets the picker's firstRepeating flag, then posts a
 * PickerFirstRepeatRunnable to firstRepeatHandler.
 */
package com.zalralor.android.custom.controls;

import android.view.View;

class LongPressStartListener implements View.OnLongClickListener
{
    final LibDateTimePicker picker;

    LongPressStartListener( LibDateTimePicker libdateandtimepicker )
    {
        picker = libdateandtimepicker;
    }

    @Override
    public boolean onLongClick( View view )
    {
        picker.firstRepeating = true;
        picker.firstRepeatHandler.post( new PickerFirstRepeatRunnable( picker ) );
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
