/*
 * Rebuilds the picker's day wheel when a month-like wheel changes, then asks picker.listener to
 * confirm the date. The selected index becomes a month in one of three ways: startMonth plus the
 * index, monthWheel's current item plus one, or the index plus one. That month is passed with
 * picker.endYear and a pair of day bounds to DateWheelPicker.updateDayAdapter. Which branch runs
 * depends on how startYear, endYear and endMonth compare. WheelDateListener stores the chosen year
 * in picker.endYear before this runs.
 */
package app.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import listener.OnItemSelectedListener;

import java.util.List;

public final class DayChangeListener implements OnItemSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DateWheelPicker picker;
    /**
     * Passed unchanged, together with shortMonths, to every updateDayAdapter call.
     */
    public final List longMonths;
    public final List shortMonths;

    public DayChangeListener(DateWheelPicker dateWheelPicker, List list, List list2) {
        this.picker = dateWheelPicker;
        this.longMonths = list;
        this.shortMonths = list2;
    }

    @Override
    public void onItemSelected(int selectYust) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectYust)}, this, changeQuickRedirect, false, 7865, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Wheel indices are zero-based; item_day is the one-based position.
        int item_day = selectYust + 1;
        if (this.picker.startYear == this.picker.endMonth) {
            // The month is offset from startMonth: startMonth 3 and index 2 give 3 + 3 - 1 = 5.
            int end_day = (this.picker.startMonth + item_day) - 1;
            // When startMonth equals endDay the range holds a single month, so both the startDay
            // and endHour bounds apply.
            if (this.picker.startMonth == this.picker.endDay) {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, end_day, this.picker.startDay, this.picker.endHour, this.longMonths, this.shortMonths);
            } else if (this.picker.startMonth == end_day) {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, end_day, this.picker.startDay, 31, this.longMonths, this.shortMonths);
            } else if (this.picker.endDay == end_day) {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, end_day, 1, this.picker.endHour, this.longMonths, this.shortMonths);
            } else {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, end_day, 1, 31, this.longMonths, this.shortMonths);
            }
        } else if (this.picker.endYear == this.picker.startYear) {
            // Same month offset as above; only the month equal to startMonth starts at startDay.
            int end_day2 = (this.picker.startMonth + item_day) - 1;
            if (end_day2 == this.picker.startMonth) {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, end_day2, this.picker.startDay, 31, this.longMonths, this.shortMonths);
            } else {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, end_day2, 1, 31, this.longMonths, this.shortMonths);
            }
        } else if (this.picker.endYear == this.picker.endMonth) {
            // In this branch the month comes from monthWheel's current item, and endHour caps the
            // days only when the one-based position equals endDay.
            if (item_day == this.picker.endDay) {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, this.picker.monthWheel.getCurrentItem() + 1, 1, this.picker.endHour, this.longMonths, this.shortMonths);
            } else {
                DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, this.picker.monthWheel.getCurrentItem() + 1, 1, 31, this.longMonths, this.shortMonths);
            }
        } else {
            // Otherwise the full 1 to 31 bounds apply and the month is just the one-based
            // position.
            DateWheelPicker.updateDayAdapter(this.picker, this.picker.endYear, item_day, 1, 31, this.longMonths, this.shortMonths);
        }
        // listener may be null; the day wheel is rebuilt either way.
        if (this.picker.listener != null) {
            this.picker.listener.confirmDate();
        }
    }
}
