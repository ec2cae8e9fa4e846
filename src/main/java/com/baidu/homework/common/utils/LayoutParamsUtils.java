package com.baidu.homework.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Changes one margin of a view's layout params and lays the view out again.
 */
public final class LayoutParamsUtils {
    private LayoutParamsUtils() {
    }

    /** Does nothing for a view without margin layout params. */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.bottomMargin = bottomMargin;
            view.setLayoutParams(params);
        }
    }
}
