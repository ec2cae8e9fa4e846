package com.dradenor.parent.utils;

import android.app.Activity;

/**
 * Screen sizes of the app's display, read through ScreenUtil (which caches them); the activity
 * forms answer 0 for a missing activity instead of failing.
 */
public final class SafeScreenUtil {

    private SafeScreenUtil() {
    }

    public static int getScreenWidth() {
        return ScreenUtil.getAppScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getAppScreenHeight();
    }

    /** Height including the system bars. */
    public static int getRealScreenHeight() {
        return ScreenUtil.getRealScreenHeight();
    }

    public static float getScreenDensity() {
        return ScreenUtil.getDensity();
    }

    /** Height of the navigation bar below the activity's visible frame; 0 with no activity. */
    public static int getVirtualNaviBarHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        return Math.max(0, ScreenUtil.getNavigationBarHeight(activity));
    }
}
