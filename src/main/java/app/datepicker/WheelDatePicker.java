/*
 * Holds wheels for year, month, day, hour, minute and second, plus the integer bounds that limit
 * them. updateDayAdapter resizes the day wheel for a month and year. formatSelectedTime builds a
 * date-time string from the wheels' current indices. bindChangeListener connects a wheel to
 * changeListener. DatePickerChangeListener reads these fields to choose the day ranges.
 */
package app.datepicker;

import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.List;

public final class WheelDatePicker {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public LinearLayout wheelView;
    public AdViewCallbacks changeListener;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;

    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;
    public int dayOffset;
    public boolean[] enabledFlags;
    public int currentYear;

    /**
     * list holds the month numbers, as strings, that get up to 31 days, and list2 those that get
     * up to 30. Any other month is capped at 29 in leap years and 28 otherwise. For example, 1900
     * is divisible by 100 but not by 400, so it gets 28, while 2000 gets 29.
     */
    public static void updateDayAdapter(WheelDatePicker wheelDatePicker, int year, int month, int firstDay, int lastDay, List list, List list2) {
        // The index is saved before the adapter is replaced, so it can be clamped afterwards.
        int currentItem = wheelDatePicker.dayWheel.getCurrentItem();
        if (list.contains(String.valueOf(month))) {
            if (lastDay > 31) {
                lastDay = 31;
            }
            wheelDatePicker.dayWheel.setAdapter(new d6.a_2(firstDay, lastDay));
        } else if (list2.contains(String.valueOf(month))) {
            if (lastDay > 30) {
                lastDay = 30;
            }
            wheelDatePicker.dayWheel.setAdapter(new d6.a_2(firstDay, lastDay));
        } else if ((year % 4 != 0 || year % 100 == 0) && year % 400 != 0) {
            if (lastDay > 28) {
                lastDay = 28;
            }
            wheelDatePicker.dayWheel.setAdapter(new d6.a_2(firstDay, lastDay));
        } else {
            if (lastDay > 29) {
                lastDay = 29;
            }
            wheelDatePicker.dayWheel.setAdapter(new d6.a_2(firstDay, lastDay));
        }
        // If the saved index is past the new adapter's a() minus one, the wheel moves to that last
        // index.
        if (currentItem > wheelDatePicker.dayWheel.getAdapter().a() - 1) {
            wheelDatePicker.dayWheel.setCurrentItem(wheelDatePicker.dayWheel.getAdapter().a() - 1);
        }
    }

    /**
     * The parts are not zero-padded, so hour 9 and minute 7 appear as "9:7". DATE_FORMAT is not
     * used here.
     */
    public final String formatSelectedTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if (currentYear == startYear) {
            // This is true only when the month wheel is at index 0. Then the day is offset by
            // endDay instead of 1.
            if (monthWheel.getCurrentItem() + startDay == startDay) {
                stringBuilder.append(yearWheel.getCurrentItem() + startYear).append("-");
                stringBuilder.append(monthWheel.getCurrentItem() + startDay).append("-");
                stringBuilder.append(dayWheel.getCurrentItem() + endDay).append(" ");
                stringBuilder.append(hourWheel.getCurrentItem()).append(":");
                stringBuilder.append(minuteWheel.getCurrentItem()).append(":");
                stringBuilder.append(secondWheel.getCurrentItem());
            } else {
                stringBuilder.append(yearWheel.getCurrentItem() + startYear).append("-");
                stringBuilder.append(monthWheel.getCurrentItem() + startDay).append("-");
                stringBuilder.append(dayWheel.getCurrentItem() + 1).append(" ");
                stringBuilder.append(hourWheel.getCurrentItem()).append(":");
                stringBuilder.append(minuteWheel.getCurrentItem()).append(":");
                stringBuilder.append(secondWheel.getCurrentItem());
            }
        } else {
            // In any year other than currentYear == startYear, both the month and the day are
            // index plus one.
            stringBuilder.append(yearWheel.getCurrentItem() + startYear).append("-");
            stringBuilder.append(monthWheel.getCurrentItem() + 1).append("-");
            stringBuilder.append(dayWheel.getCurrentItem() + 1).append(" ");
            stringBuilder.append(hourWheel.getCurrentItem()).append(":");
            stringBuilder.append(minuteWheel.getCurrentItem()).append(":");
            stringBuilder.append(secondWheel.getCurrentItem());
        }

        return stringBuilder.toString();
    }

    /**
     * A wheel is connected only if changeListener is already set when this is called. Setting it
     * later does not affect wheels bound before that.
     */
    public final void bindChangeListener(WheelView wheelView) {
        if (changeListener != null) {
            wheelView.setOnItemSelectedListener(new la.b() {
                @Override
                public final void a(int i) {
                    // Reads changeListener when a selection happens, so a listener replaced after
                    // binding is the one that gets called.
                    changeListener.onSelectionChanged();
                }
            });
        }
    }

}
