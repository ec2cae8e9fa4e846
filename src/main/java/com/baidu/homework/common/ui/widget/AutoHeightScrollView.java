/*
 * Caps the scroll view's height at one third of the display height, while still letting it be
 * shorter than that when its content is smaller. onMeasure reads display metrics through the
 * hosting Activity's WindowManager and replaces the incoming height spec with an AT_MOST spec.
 */
package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ScrollView;

public class AutoHeightScrollView extends ScrollView {

    private Context context;

    public AutoHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    public AutoHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AutoHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The cast requires an Activity context; any other context throws, the exception is
            // caught, and the parent's original height spec is used.
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // For example, a display 1920 pixels high gives an AT_MOST limit of 640.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dm.heightPixels / 3, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
