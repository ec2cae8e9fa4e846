package com.baidu.homework.common.ui.util;

/**
 * dp conversion, handed on to DensityUtils.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
