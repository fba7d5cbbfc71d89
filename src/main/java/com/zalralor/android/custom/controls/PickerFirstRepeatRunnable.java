/*
 * Repeats the minute-up step while the picker's firstRepeating flag stays set, posting itself
 * again to firstRepeatHandler after each step.
 */
package com.zalralor.android.custom.controls;

class PickerFirstRepeatRunnable implements Runnable
{
    final LibDateTimePicker picker;

    PickerFirstRepeatRunnable( LibDateTimePicker libdateandtimepicker )
    {
        picker = libdateandtimepicker;
    }

    @Override
    public void run()
    {
        if( picker.firstRepeating )
        {
            // Field 12 is Calendar.MINUTE.
            picker.calendar.add( 12, 1 );
            picker.refreshTime();
            picker.firstRepeatHandler.postDelayed( this, 100 );
        }
    }
}
