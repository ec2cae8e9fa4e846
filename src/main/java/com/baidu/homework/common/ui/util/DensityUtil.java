package com.baidu.homework.common.ui.util;

import android.content.Context;

/**
 * dp conversion, handed on to DensityUtils.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    /** dp to pixels on the context's display. */
    public static int densityDp(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
