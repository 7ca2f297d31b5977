// Stand-in for the jjobes SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker),
// which no registry serves: only the members the app calls.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * Told the date the user picked, or that the picker was cancelled.
 */
public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
