package com.baidu.homework.common.ui.widget;

import android.content.Context;

/**
 * dp conversion for the widgets, handed on to the util package's DensityUtils.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return com.baidu.homework.common.ui.util.DensityUtils.dip2px(dp);
    }
}
