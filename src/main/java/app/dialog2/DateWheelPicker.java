/*
 * Holds six wheel views for year, month, day, hour, minute and second, and turns their positions
 * into a date-time string. updateDayAdapter rebuilds the day wheel for a given year and month and
 * pulls the selection back into range. formatSelectedDate adds the start offsets to each wheel
 * position, converting through the lunar calendar when isLunar is set. All six wheels must be
 * assigned before these methods or applyTextSize run.
 */
package app.dialog2;

import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.picker.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.List;

import lunar.LunarCalendar;
import lunar.MediaScanner;
import list.source.RangeDataSource;
import wheellistener.OnItemSelectedListener;

public final class DateWheelPicker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Year at position 0 of the year wheel. formatSelectedDate adds the wheel index to it in both
     * modes. startMonth and startDay are applied only when startYear equals endYear.
     */
    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;
    public int startDay;
    public int endDay;
    public int endHour;
    public boolean[] monthDayFlags;
    public int maxDays;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;

    public WheelView.Style itemListener;
    public AdHolder listener;

    public LinearLayout layout;
    public boolean isLunar;
    public float textSize;
    public int endMinute;
    public int endSecond;


    /**
     * Caps the day wheel by month length. Months in totalDaysList get 31 days, months in
     * feb30DaysList get 30, and other months get 29 in a Gregorian leap year or 28 otherwise.
     * maxDay only lowers these caps. Months are matched as String.valueOf(selectedMonth), so list
     * entries must be plain numbers such as "4".
     */
    public static void updateDayAdapter(final DateWheelPicker picker, final int selectedYear, final int selectedMonth,
                                        final int minDay, final int maxDay, final List<String> totalDaysList,
                                        final List<String> feb30DaysList) {
        // If PatchProxy reports the call as supported, a patch has handled it and the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{picker, selectedYear, selectedMonth, minDay, maxDay, totalDaysList, feb30DaysList},
                null, changeQuickRedirect, true, 7861,
                new Class[]{DateWheelPicker.class, int.class, int.class, int.class, int.class, List.class, List.class},
                void.class).isSupported) {
            return;
        }
        // A second check, with picker as the instance, applies the same skip for the instance form
        // of the call.
        if (PatchProxy.proxy(new Object[]{selectedYear, selectedMonth, minDay, maxDay, totalDaysList, feb30DaysList},
                picker, changeQuickRedirect, false, 7842,
                new Class[]{int.class, int.class, int.class, int.class, List.class, List.class},
                void.class).isSupported) {
            return;
        }
        // The old position is read before the adapter is replaced, so it can be clamped below.
        int currentDay = picker.dayWheel.getCurrentItem();
        if (totalDaysList.contains(String.valueOf(selectedMonth))) {
            int adjustedMaxDay = (maxDay > 31) ? 31 : maxDay;
            picker.dayWheel.setAdapter(new RangeDataSource(minDay, adjustedMaxDay));
        } else if (feb30DaysList.contains(String.valueOf(selectedMonth))) {
            int adjustedMaxDay = (maxDay > 30) ? 30 : maxDay;
            picker.dayWheel.setAdapter(new RangeDataSource(minDay, adjustedMaxDay));
        } else {
            // 2024 and 2000 give 29 days. 1900 (divisible by 100 but not 400) and 2023 give 28.
            if (((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0)) {
                int adjustedMaxDay = (maxDay > 29) ? 29 : maxDay;
                picker.dayWheel.setAdapter(new RangeDataSource(minDay, adjustedMaxDay));
            } else {
                int adjustedMaxDay = (maxDay > 28) ? 28 : maxDay;
                picker.dayWheel.setAdapter(new RangeDataSource(minDay, adjustedMaxDay));
            }
        }
        // If the old position was 30 and the new adapter has 28 items, the wheel moves to position
        // 27.
        if (currentDay > picker.dayWheel.getAdapter().getItemCount() - 1) {
            picker.dayWheel.setCurrentItem(picker.dayWheel.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Output has no zero padding, e.g. "2024-3-5 9:7:0". Hour, minute and second are raw wheel
     * positions.
     */
    public final String formatSelectedDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7852, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Take the leap month from MediaScanner.getLeapMonth, where 0 means there is none, and
        // suppose it is 4. Month positions 0 to 3 give months 1 to 4. Position 4 gives month 4
        // with the leap flag, and position 5 gives month 5. The day is its position plus one.
        if (isLunar) {
            PatchProxyResult lunarResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7853,
                    new Class[0], String.class);
            if (lunarResult.isSupported) {
                return (String) lunarResult.result;
            }
            // The month wheel includes the leap month right after the regular one, so its position is
            // mapped back to the lunar month number and a leap-month flag before conversion.
            int[] lunarDate = LunarCalendar.createLunarDate(yearWheel.getCurrentItem() + startYear,
                    MediaScanner.getLeapMonth(yearWheel.getCurrentItem() + startYear) == 0 ? monthWheel.getCurrentItem() + 1
                            : monthWheel.getCurrentItem() + 1 - MediaScanner.getLeapMonth(yearWheel.getCurrentItem() + startYear) > 0
                            ? monthWheel.getCurrentItem() + 1 - MediaScanner.getLeapMonth(yearWheel.getCurrentItem() + startYear) == 1
                            ? monthWheel.getCurrentItem()
                            : monthWheel.getCurrentItem() : monthWheel.getCurrentItem() + 1,
                    dayWheel.getCurrentItem() + 1,
                    MediaScanner.getLeapMonth(yearWheel.getCurrentItem() + startYear) == 0 ? false
                            : monthWheel.getCurrentItem() + 1 - MediaScanner.getLeapMonth(yearWheel.getCurrentItem() + startYear) > 0
                            ? monthWheel.getCurrentItem() + 1 - MediaScanner.getLeapMonth(yearWheel.getCurrentItem() + startYear) == 1
                            ? true
                            : false : false);

            return new StringBuilder().append(lunarDate[0]).append("-").append(lunarDate[1]).append("-").append(lunarDate[2])
                    .append(" ").append(hourWheel.getCurrentItem()).append(":").append(minuteWheel.getCurrentItem())
                    .append(":").append(secondWheel.getCurrentItem()).toString();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Only when the range lies within one year do month positions start at startMonth.
            // Across several years, month and day both count from 1.
            if (endYear == startYear) {
                // This holds only at month position 0, where days start at startDay. For example,
                // startMonth 3, startDay 10 and day position 2 give "2024-3-12".
                if (monthWheel.getCurrentItem() + startMonth == startMonth) {
                    stringBuilder.append(yearWheel.getCurrentItem() + startYear).append("-")
                            .append(monthWheel.getCurrentItem() + startMonth).append("-")
                            .append(dayWheel.getCurrentItem() + startDay)
                            .append(" ").append(hourWheel.getCurrentItem()).append(":")
                            .append(minuteWheel.getCurrentItem()).append(":").append(secondWheel.getCurrentItem());
                } else {
                    stringBuilder.append(yearWheel.getCurrentItem() + startYear).append("-")
                            .append(monthWheel.getCurrentItem() + startMonth).append("-")
                            .append(dayWheel.getCurrentItem() + 1)
                            .append(" ").append(hourWheel.getCurrentItem()).append(":")
                            .append(minuteWheel.getCurrentItem()).append(":").append(secondWheel.getCurrentItem());
                }
            } else {
                stringBuilder.append(yearWheel.getCurrentItem() + startYear).append("-")
                        .append(monthWheel.getCurrentItem() + 1).append("-")
                        .append(dayWheel.getCurrentItem() + 1)
                        .append(" ").append(hourWheel.getCurrentItem()).append(":")
                        .append(minuteWheel.getCurrentItem()).append(":").append(secondWheel.getCurrentItem());
            }
            return stringBuilder.toString();
        }

    }


    /**
     * Every selection, whatever its index, calls listener.onSelectChanged(). The field is read at
     * that moment. If listener is null here, nothing is attached, so set it first.
     */
    public final void setItemSelectedCallback(WheelView wheelView) {
        if (PatchProxy.proxy(new Object[]{wheelView}, this, changeQuickRedirect, false, 7841,
                new Class[]{WheelView.class}, void.class).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(int index) {
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 7866,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                listener.onSelectChanged();
            }
        });
    }

    /**
     * Sets a fixed size of 14 on all six wheels.
     */
    public final void applyTextSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7843, new Class[0], void.class).isSupported) {
            return;
        }
        dayWheel.setTextSize(14);
        monthWheel.setTextSize(14);
        yearWheel.setTextSize(14);
        hourWheel.setTextSize(14);
        minuteWheel.setTextSize(14);
        secondWheel.setTextSize(14);
    }
}
