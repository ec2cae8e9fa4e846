/*
 * Reads pixel sizes from the context's resources: width, height and the combined point each come
 * from a DisplayMetrics lookup, while the status bar height is handed on to StatusBarUtil.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and the status bar's height in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** Width and height of the screen as a point. */
    public static Point getScreenSize(Context context) {
        // One lookup, so both sides of the point come from the same metrics.
        DisplayMetrics metrics = getDisplayMetrics(context);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        // Gives 0 when the system declares no status bar dimension.
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
