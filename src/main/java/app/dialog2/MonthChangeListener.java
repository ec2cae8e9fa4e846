/*
 * Rebuilds the lunar day wheel when the month wheel changes. The year is yearWheel's index plus
 * startYear. LunarCalendar.leapMonth tells whether that year has a leap month, which decides
 * whether the day count comes from monthDays or leapMonthDays. The day selection is then clamped
 * to the new list and picker.listener is asked to confirm.
 */
package app.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import list.source.ListDataSource;
import listener.OnItemSelectedListener;
import lunar.LunarCalendar;

public final class MonthChangeListener implements OnItemSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DateWheelPicker picker;

    public MonthChangeListener(DateWheelPicker dateWheelPicker) {
        this.picker = dateWheelPicker;
    }

    @Override
    public void onItemSelected(int selectYust) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectYust)}, this, changeQuickRedirect, false, 7863, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int year = this.picker.yearWheel.getCurrentItem() + this.picker.startYear;

        int currSelectDay = this.picker.dayWheel.getCurrentItem();
        int maxDay;
        // With no leap month, or an index before the leap month, the month is the index plus one:
        // leapMonth 4 and index 2 give month 3.
        if (LunarCalendar.leapMonth(year) == 0 || selectYust <= LunarCalendar.leapMonth(year) - 1) {
            int month = selectYust + 1;
            this.picker.dayWheel.setAdapter(new ListDataSource(LunarCalendar.dayList(LunarCalendar.monthDays(year, month))));
            maxDay = LunarCalendar.monthDays(year, month) - 1;
        } else if (this.picker.monthWheel.getCurrentItem() == LunarCalendar.leapMonth(year) + 1) {
            this.picker.dayWheel.setAdapter(new ListDataSource(LunarCalendar.dayList(LunarCalendar.leapMonthDays(year))));
            maxDay = LunarCalendar.leapMonthDays(year) - 1;
        } else {
            // Remaining indices pass the index itself as the month: leapMonth 4 and index 6 give
            // monthDays(year, 6).
            this.picker.dayWheel.setAdapter(new ListDataSource(LunarCalendar.dayList(LunarCalendar.monthDays(year, selectYust))));
            maxDay = LunarCalendar.monthDays(year, selectYust) - 1;
        }
        // maxDay is the last zero-based index. A 29-day month gives 28, so a selected 30th day
        // (index 29) moves back to 28.
        if (currSelectDay > maxDay) {
            this.picker.dayWheel.setCurrentItem(maxDay);
        }
        if (this.picker.listener != null) {
            this.picker.listener.confirmDate();
        }
    }
}
