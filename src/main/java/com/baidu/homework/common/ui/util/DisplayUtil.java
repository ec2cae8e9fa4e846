package com.baidu.homework.common.ui.util;

import android.content.Context;

/**
 * dp conversion, handed on to DensityUtils.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    /** dp in pixels on the given context's screen. */
    public static int dp(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
