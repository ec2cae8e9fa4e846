/*
 * Rebuilds the lunar month and day wheels when the year wheel changes. The month list comes from
 * LunarCalendar.monthsOfYear for startYear plus the index. The month index shifts up by one when
 * it falls past the leap month. The day list comes from monthDays or leapMonthDays depending on
 * where that index falls, the day selection is clamped, and picker.listener is asked to confirm.
 */
package app.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import list.source.ListDataSource;
import listener.OnItemSelectedListener;
import lunar.LunarCalendar;

public final class YearChangeListener implements OnItemSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DateWheelPicker picker;

    public YearChangeListener(DateWheelPicker dateWheelPicker) {
        this.picker = dateWheelPicker;
    }

    @Override
    public void onItemSelected(int selectYust) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectYust)}, this, changeQuickRedirect, false, 7862, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int selectYust2 = this.picker.startYear + selectYust;
        this.picker.monthWheel.setAdapter(new ListDataSource(LunarCalendar.monthsOfYear(selectYust2)));
        // When the year has a leap month and the current index is past leapMonth minus 1, the
        // index moves up by one: leapMonth 6 and index 7 become 8. Otherwise the index is set
        // again unchanged.
        if (LunarCalendar.leapMonth(selectYust2) == 0 || this.picker.monthWheel.getCurrentItem() <= LunarCalendar.leapMonth(selectYust2) - 1) {
            this.picker.monthWheel.setCurrentItem(this.picker.monthWheel.getCurrentItem());
        } else {
            this.picker.monthWheel.setCurrentItem(this.picker.monthWheel.getCurrentItem() + 1);
        }
        int currSelectDay = this.picker.dayWheel.getCurrentItem();
        int maxDay;
        // Same split as in MonthChangeListener, but on monthWheel's current item after the shift
        // above.
        if (LunarCalendar.leapMonth(selectYust2) == 0 || this.picker.monthWheel.getCurrentItem() <= LunarCalendar.leapMonth(selectYust2) - 1) {
            this.picker.dayWheel.setAdapter(new ListDataSource(LunarCalendar.dayList(LunarCalendar.monthDays(selectYust2, this.picker.monthWheel.getCurrentItem() + 1))));
            maxDay = LunarCalendar.monthDays(selectYust2, this.picker.monthWheel.getCurrentItem() + 1) - 1;
        } else if (this.picker.monthWheel.getCurrentItem() == LunarCalendar.leapMonth(selectYust2) + 1) {
            this.picker.dayWheel.setAdapter(new ListDataSource(LunarCalendar.dayList(LunarCalendar.leapMonthDays(selectYust2))));
            maxDay = LunarCalendar.leapMonthDays(selectYust2) - 1;
        } else {
            this.picker.dayWheel.setAdapter(new ListDataSource(LunarCalendar.dayList(LunarCalendar.monthDays(selectYust2, this.picker.monthWheel.getCurrentItem()))));
            maxDay = LunarCalendar.monthDays(selectYust2, this.picker.monthWheel.getCurrentItem()) - 1;
        }
        // maxDay is the last zero-based day index; a selection past it moves back to the last day.
        if (currSelectDay > maxDay) {
            this.picker.dayWheel.setCurrentItem(maxDay);
        }
        if (this.picker.listener != null) {
            this.picker.listener.confirmDate();
        }
    }
}
