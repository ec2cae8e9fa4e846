/*
 * Holds the string key names for web page options: full-screen display, status bar style, a
 * transparent title bar, and whether input came from ads.
 */
package com.dradenor.parent.activity.web;

public class ZybWebConstants {
    // 屏幕全屏标签，值为1时全屏展示
    public static final String P_SCREEN_FULL = "ZybScreenFull";
    // 状态栏样式
    public static final String P_STATUS_BAR_STYLE = "ZybStatusBarStyle";
    /**
     * P_IS_TRANSPARENT-标题栏是否透明
     */
    public static final String P_IS_TRANSPARENT = "hidebar";
    /**
     * 是否是广告
     */
    public static final String INPUT_IS_FROM_ADX = "isFromAdx";
}
