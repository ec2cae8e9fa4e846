/*
 * Extends the platform NumberPicker, whereas the library's WheelView is a View that draws itself.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the wheel library com.contrarywind (not served): a scroll wheel of its adapter's
 * items on the platform NumberPicker, which draws the wheel itself. The selected item, wrapping,
 * text size and the centre and outer text colour (Android 10 on) are applied; the divider, line
 * spacing, gradient, offset, typeface, alignment and label settings are kept but the platform wheel
 * draws its own.
 */
public class WheelView extends NumberPicker {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isOptions;
    private boolean centerLabel = true;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor;
    private DividerType dividerType = DividerType.FILL;
    private Typeface typeface;
    private Paint.Align paintAlign = Paint.Align.CENTER;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The listener hears each value the wheel passes while it scrolls, where the library's
        // wheel reports only once it settles.
        setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(newValue);
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] labels = new String[Math.max(count, 1)];
        for (int i = 0; i < labels.length; i++) {
            Object item = i < count ? adapter.getItem(i) : null;
            labels[i] = item == null ? "" : item.toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /** The item text size in sp. */
    @Override
    public void setTextSize(float size) {
        // Sizes are applied only from Android 10 on, and are read as sp; the library's wheel
        // applies them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && size > 0) {
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
        }
    }

    /**
     * Both colour setters set NumberPicker's single text colour, so whichever is called last
     * colours every row, unlike the library, which colours the centre item and the outer items
     * separately.
     */
    public void setTextColorCenter(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
    }

    public void setTextColorOut(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
    }

    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setDividerType(DividerType type) {
        this.dividerType = type;
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    public void setTextXOffset(int offset) {
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setPaintAlign(Paint.Align align) {
        this.paintAlign = align;
    }
}
