/*
 * Repeats the minute-down step while the picker's secondRepeating flag stays set, posting itself
 * again to secondRepeatHandler after each step.
 */
package com.zalralor.android.custom.controls;

class PickerSecondRepeatRunnable implements Runnable
{
    final LibDateTimePicker picker;

    PickerSecondRepeatRunnable( LibDateTimePicker libdateandtimepicker )
    {
        picker = libdateandtimepicker;
    }

    @Override
    public void run()
    {
        if( picker.secondRepeating )
        {
            // Field 12 is Calendar.MINUTE.
            picker.calendar.add( 12, -1 );
            picker.refreshTime();
            picker.secondRepeatHandler.postDelayed( this, 100 );
        }
    }
}
