package com.baidu.homework.common.ui.util;

/**
 * Screen size and dp conversion, handed on to DensityUtils.
 */
public class ScreenUtil {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight();
    }
}
