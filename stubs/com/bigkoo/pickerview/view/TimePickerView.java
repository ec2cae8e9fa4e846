/*
 * Builds its columns from platform NumberPicker wheels, whereas the Android-PickerView library
 * draws its own WheelView columns.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the date picker library com.bigkoo.pickerview (not served): a bottom dialog with
 * one platform NumberPicker wheel per column that the builder's type asks for (year, month, day,
 * hour, minute, second), kept inside the builder's range. Each move tells the change listener the
 * date; the picker's own confirm button (shown when the caller gives no layout of its own) tells
 * the select listener. A caller's layout gets the wheels in its view with id "timepicker", or at
 * its end, and binds its own buttons through its CustomListener. The platform wheel draws its own
 * divider and row spacing, so the builder's divider colour and line spacing are kept but not drawn.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        if (options.date != null) selected.setTimeInMillis(options.date.getTimeInMillis());
        clampToRange();
        // The picker here is always a Dialog, while the library by default adds its panel to the
        // activity's decor view and only uses a dialog when dialog mode is set.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout wheelRow = new LinearLayout(options.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            final String label = options.labels[i] == null ? "" : options.labels[i];
            wheel.setFormatter(value -> String.format("%02d", value) + label);
            // Text size only takes effect from Android 10 on, since NumberPicker.setTextSize needs
            // that level; the library's wheels apply it on every version.
            if (options.contentTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, options.context.getResources().getDisplayMetrics()));
            }
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelMoved(column, newValue));
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshWheels();

        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(options.context).inflate(options.layoutRes, null, false);
            int holderId = options.context.getResources().getIdentifier("timepicker", "id", options.context.getPackageName());
            View holder = holderId == 0 ? null : content.findViewById(holderId);
            ViewGroup target = holder instanceof ViewGroup ? (ViewGroup) holder
                    : content instanceof ViewGroup ? (ViewGroup) content : null;
            if (target != null) {
                target.addView(wheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (options.customListener != null) options.customListener.customLayout(content);
        } else {
            LinearLayout panel = new LinearLayout(options.context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(0xFFFFFFFF);
            LinearLayout bar = new LinearLayout(options.context);
            Button cancel = new Button(options.context);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> dismiss());
            Button submit = new Button(options.context);
            submit.setText("确定");
            submit.setOnClickListener(v -> {
                if (options.selectListener != null) options.selectListener.onTimeSelect(getDate(), v);
                dismiss();
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            panel.addView(bar);
            panel.addView(wheelRow);
            content = panel;
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** The date that the wheels show now. */
    public Date getDate() {
        return selected.getTime();
    }

    private void onWheelMoved(int column, int value) {
        int field = FIELDS[column];
        if (field == Calendar.MONTH) value -= 1;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month, e.g. 31 March moved to February becomes its last day.
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clampToRange();
        refreshWheels();
        if (options.changeListener != null) options.changeListener.onTimeSelectChanged(getDate());
    }

    private void clampToRange() {
        if (options.startDate != null && selected.before(options.startDate)) {
            selected.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && selected.after(options.endDate)) {
            selected.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    /** Sets each wheel's bounds from the range and the columns before it, then its value. */
    private void refreshWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = selected.getActualMinimum(field);
            int max = selected.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                // With no start or end date, the year wheel spans 100 years either side of the
                // selected year, unlike the library, whose default year range is 1900 to 2100.
                min = options.startDate != null ? options.startDate.get(field) : selected.get(field) - 100;
                max = options.endDate != null ? options.endDate.get(field) : selected.get(field) + 100;
            } else {
                if (atStart && options.startDate != null) min = options.startDate.get(field);
                if (atEnd && options.endDate != null) max = options.endDate.get(field);
            }
            int value = selected.get(field);
            atStart &= options.startDate != null && value == options.startDate.get(field);
            atEnd &= options.endDate != null && value == options.endDate.get(field);
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int shift = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(0);
            wheel.setMaxValue(max + shift);
            wheel.setMinValue(min + shift);
            wheel.setValue(value + shift);
        }
    }
}
