package com.baidu.homework.common.ui.screen;

/**
 * Screen size, handed on to the util package's DensityUtils.
 */
public class DensityUtils {

    public static int getScreenWidth() {
        return com.baidu.homework.common.ui.util.DensityUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return com.baidu.homework.common.ui.util.DensityUtils.getScreenHeight();
    }
}
