package com.baidu.homework.common.ui.a;

import android.content.res.Resources;

/**
 * Screen sizes and dp/pixel conversion on the system display metrics.
 */
public class ScreenMetrics {

    /** dp to pixels. */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int a(int dp) {
        return (int) (a((float) dp) + 0.5f);
    }

    /** Screen width in pixels. */
    public static int b() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Pixels to dp, rounded. */
    public static int b(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Screen height in pixels. */
    public static int c() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
