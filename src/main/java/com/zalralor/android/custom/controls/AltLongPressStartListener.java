/*
 * The second-button counterpart of the first long-press listener: it sets secondRepeating and
 * posts a PickerSecondRepeatRunnable to secondRepeatHandler.
 */
package com.zalralor.android.custom.controls;

import android.view.View;

class AltLongPressStartListener implements View.OnLongClickListener
{
    final LibDateTimePicker picker;

    AltLongPressStartListener( LibDateTimePicker libdateandtimepicker )
    {
        picker = libdateandtimepicker;
    }

    @Override
    public boolean onLongClick( View view )
    {
        picker.secondRepeating = true;
        picker.secondRepeatHandler.post( new PickerSecondRepeatRunnable( picker ) );
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
