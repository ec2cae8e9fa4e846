/*
 * Handles a year-wheel change. It stores startYear plus the index in picker.endYear, rebuilds the
 * month wheel with the months allowed in that year, and clamps the month selection. It then
 * rebuilds the day wheel through DateWheelPicker.updateDayAdapter and asks picker.listener to
 * confirm. The month range and the day bounds depend on how startYear, the new year and endMonth
 * compare.
 */
package app.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import list.source.RangeDataSource;
import listener.OnItemSelectedListener;

import java.util.List;

public final class WheelDateListener implements OnItemSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DateWheelPicker picker;
    public final List longMonths;
    public final List shortMonths;

    public WheelDateListener(DateWheelPicker dateWheelPicker, List list, List list2) {
        this.picker = dateWheelPicker;
        this.longMonths = list;
        this.shortMonths = list2;
    }

    @Override
    public void onItemSelected(int selectYust) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectYust)}, this, changeQuickRedirect, false, 7864, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 is startYear, so index 2 with startYear 2020 gives 2022.
        int end_year = this.picker.startYear + selectYust;
        // Written before the month and day wheels are rebuilt; DayChangeListener reads this field
        // later.
        this.picker.endYear = end_year;
        int currItem = this.picker.monthWheel.getCurrentItem();
        // When startYear equals endMonth the span fits in one year, so months run from startMonth
        // to endDay.
        if (this.picker.startYear == this.picker.endMonth) {
            this.picker.monthWheel.setAdapter(new RangeDataSource(this.picker.startMonth, this.picker.endDay)); //选择月范围
            // Keeps the month index inside the shorter list: current item 10 in a 3 to 8 range (6
            // items) becomes 5, which is month 3 + 5 = 8.
            if (currItem > this.picker.monthWheel.getAdapter().getItemsCount() - 1) {
                currItem = this.picker.monthWheel.getAdapter().getItemsCount() - 1;
                this.picker.monthWheel.setCurrentItem(currItem);
            }
            int item_month = this.picker.startMonth + currItem;
            // Single-month range: both the startDay and endHour bounds apply.
            if (this.picker.startMonth == this.picker.endDay) {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month, this.picker.startDay, this.picker.endHour, this.longMonths, this.shortMonths);
            } else if (item_month == this.picker.startMonth) {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month, this.picker.startDay, 31, this.longMonths, this.shortMonths);
            } else if (item_month == this.picker.endDay) {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month, 1, this.picker.endHour, this.longMonths, this.shortMonths);
            } else {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month, 1, 31, this.longMonths, this.shortMonths);
            }
        } else if (end_year == this.picker.startYear) {
            // In the first year months run from startMonth to 12, and only startMonth itself
            // starts at startDay.
            this.picker.monthWheel.setAdapter(new RangeDataSource(this.picker.startMonth, 12));
            if (currItem > this.picker.monthWheel.getAdapter().getItemsCount() - 1) {
                currItem = this.picker.monthWheel.getAdapter().getItemsCount() - 1;
                this.picker.monthWheel.setCurrentItem(currItem);
            }
            int item_month2 = this.picker.startMonth + currItem;
            if (item_month2 == this.picker.startMonth) {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month2, this.picker.startDay, 31, this.longMonths, this.shortMonths);
            } else {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month2, 1, 31, this.longMonths, this.shortMonths);
            }
        } else if (end_year == this.picker.endMonth) {
            // In the year equal to endMonth, months run from 1 to endDay, and only month endDay is
            // capped by endHour.
            this.picker.monthWheel.setAdapter(new RangeDataSource(1, this.picker.endDay));
            if (currItem > this.picker.monthWheel.getAdapter().getItemsCount() - 1) {
                currItem = this.picker.monthWheel.getAdapter().getItemsCount() - 1;
                this.picker.monthWheel.setCurrentItem(currItem);
            }
            // In ranges starting at 1, the month is the index plus one.
            int item_month3 = currItem + 1;
            if (item_month3 == this.picker.endDay) {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month3, 1, this.picker.endHour, this.longMonths, this.shortMonths);
            } else {
                DateWheelPicker.updateDayAdapter(this.picker, end_year, item_month3, 1, 31, this.longMonths, this.shortMonths);
            }
        } else {
            // Middle years allow all 12 months. Every earlier index fits in 12 items, so no clamp
            // is needed.
            this.picker.monthWheel.setAdapter(new RangeDataSource(1, 12));
            DateWheelPicker.updateDayAdapter(this.picker, end_year, this.picker.monthWheel.getCurrentItem() + 1, 1, 31, this.longMonths, this.shortMonths);
        }
        if (this.picker.listener != null) {
            this.picker.listener.confirmDate();
        }
    }
}
