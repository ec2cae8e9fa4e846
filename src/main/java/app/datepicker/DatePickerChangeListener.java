/*
 * Listens for wheel selections and rebuilds the day wheel's range for the chosen month. It uses
 * the bounds stored on WheelDatePicker and then calls the picker's changeListener. a() casts
 * picker to WheelDatePicker and the two list fields to List, so the values given to either
 * constructor must be of those types. The lists are passed to updateDayAdapter to sort months by
 * length.
 */
package app.datepicker;

import imagecache.CacheOption;
import imagecache.CacheOptions;

import java.util.List;

public final class DatePickerChangeListener implements la.b {
    public final Object dayList;
    public final Object monthDayList;
    public final Object picker;

    public DatePickerChangeListener(CacheOption option, Object value, CacheOptions options) {
        this.dayList = option;
        this.monthDayList = value;
        this.picker = options;
    }

    @Override // la.b
    public void a(int i) {
        WheelDatePicker wheelDatePicker = (WheelDatePicker) this.picker;
        // Converts the zero-based wheel index into a one-based position.
        int position = i + 1;
        int startYear = wheelDatePicker.startYear;
        int startMonth = wheelDatePicker.startMonth;
        // The bounds compared here are used exactly as the picker's fields hold them.
        if (startYear == startMonth) {
            int startDay = wheelDatePicker.startDay;
            // The month is offset by startDay. With startDay 3 and index 0, month = 1 + 3 - 1 = 3.
            int month = (position + startDay) - 1;
            int endMonth = wheelDatePicker.endMonth;
            // Chooses the day range: from endDay when month equals startDay, up to endYear when
            // month equals endMonth, otherwise 1 to 31. updateDayAdapter then caps the upper end
            // at the month's length.
            if (startDay == endMonth) {
                WheelDatePicker.updateDayAdapter(wheelDatePicker, wheelDatePicker.currentYear, month, wheelDatePicker.endDay, wheelDatePicker.endYear, (List) this.dayList, (List) this.monthDayList);
            } else if (startDay == month) {
                WheelDatePicker.updateDayAdapter(wheelDatePicker, wheelDatePicker.currentYear, month, wheelDatePicker.endDay, 31, (List) this.dayList, (List) this.monthDayList);
            } else if (endMonth == month) {
                WheelDatePicker.updateDayAdapter(wheelDatePicker, wheelDatePicker.currentYear, month, 1, wheelDatePicker.endYear, (List) this.dayList, (List) this.monthDayList);
            } else {
                WheelDatePicker.updateDayAdapter(wheelDatePicker, wheelDatePicker.currentYear, month, 1, 31, (List) this.dayList, (List) this.monthDayList);
            }
        } else {
            int currentYear = wheelDatePicker.currentYear;
            if (currentYear == startYear) {
                int startDay = wheelDatePicker.startDay;
                int month = (position + startDay) - 1;
                if (month == startDay) {
                    WheelDatePicker.updateDayAdapter(wheelDatePicker, currentYear, month, wheelDatePicker.endDay, 31, (List) this.dayList, (List) this.monthDayList);
                } else {
                    WheelDatePicker.updateDayAdapter(wheelDatePicker, currentYear, month, 1, 31, (List) this.dayList, (List) this.monthDayList);
                }
            } else if (currentYear == startMonth) {
                // This branch takes the month from the month wheel's current item plus one, not
                // from position.
                if (position == wheelDatePicker.endMonth) {
                    WheelDatePicker.updateDayAdapter(wheelDatePicker, currentYear, wheelDatePicker.monthWheel.getCurrentItem() + 1, 1, wheelDatePicker.endYear, (List) this.dayList, (List) this.monthDayList);
                } else {
                    WheelDatePicker.updateDayAdapter(wheelDatePicker, currentYear, wheelDatePicker.monthWheel.getCurrentItem() + 1, 1, 31, (List) this.dayList, (List) this.monthDayList);
                }
            } else {
                // Any other year uses position directly as the month with a full 1 to 31 range.
                WheelDatePicker.updateDayAdapter(wheelDatePicker, currentYear, position, 1, 31, (List) this.dayList, (List) this.monthDayList);
            }
        }
        // The listener is told after every selection, whichever branch ran.
        AdViewCallbacks pickerListener = wheelDatePicker.changeListener;
        if (pickerListener != null) {
            pickerListener.onSelectionChanged();
        }
    }

    public DatePickerChangeListener(WheelDatePicker picker, List dayList, List monthDayList) {
        this.picker = picker;
        this.dayList = dayList;
        this.monthDayList = monthDayList;
    }
}
