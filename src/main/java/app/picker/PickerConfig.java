/*
 * Holds the settings for a wheel picker. The constructor picks the layout resource from the pick
 * type and works out a maximum height from the screen. The other fields are mutable settings that
 * callers fill in afterwards.
 */
package app.picker;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.picker.contrarywind.view.WheelView;
import com.syronix.design.test.TestPickerActivity;

import app.date.DateCallback;
import app.date.DateListener;
import app.tabbar.PickerTheme;
import app.util.DensityUtils;

public final class PickerConfig {
    public final int layoutRes;

    public DateListener dataProvider;
    public View.OnClickListener clickListener;
    public String title;
    /**
     * Final and always true, so it cannot be changed per picker, unlike loopEnabled.
     */
    public final boolean cyclic = true;
    /**
     * Six flags, of which the first three start true.
     */
    public boolean[] defaultSelection = new boolean[]{true, true, true, false, false, false};
    public WheelView.c textStyle = WheelView.c.FILL;
    public boolean loopEnabled = false;
    /**
     * 父容器
     */
    public ViewGroup container;
    public DateCallback adapter;
    public TestPickerActivity activity;
    public PickerTheme theme;
    public boolean dismissed = false;

    /**
     * 屏幕默认最大高度
     */
    public final int maxHeight;

    public PickerConfig(int pickType) {
        // The screen height minus 48dp in pixels; for example, a 1920 px tall screen where
        // dpToPx(48) returns 144 gives 1776.
        maxHeight = DensityUtils.getDisplayMetrics().heightPixels - DensityUtils.dpToPx(48.0F);
        Typeface typeface = Typeface.MONOSPACE;

        // 按类型选择布局
        if (pickType == 1) {
            layoutRes = 2131493083;
        } else if (pickType == 2) {
            layoutRes = 2131493086;
        } else {
            layoutRes = 2131493085;
        }
    }
}
