/*
 * The constructor only keeps the build type, while the library's also sets layoutRes to its own
 * options or time layout; here layoutRes stays 0 until set.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

/**
 * Stand-in for the picker library com.bigkoo.pickerview (not served): the settings of an options
 * picker (listeners, own layout, title, selected items, wheel look).
 */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;

    public final int buildType;
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public CustomListener customListener;
    public int layoutRes;
    public String textContentTitle;
    public int option1;
    public int option2;
    public int option3;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public boolean isDialog;
    public int textSizeContent = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;
    public Typeface font = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public Paint.Align paintAlign1 = Paint.Align.CENTER;
    public Paint.Align paintAlign2 = Paint.Align.CENTER;
    public Paint.Align paintAlign3 = Paint.Align.CENTER;

    public PickerOptions(int buildType) {
        this.buildType = buildType;
    }
}
