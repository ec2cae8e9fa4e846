package com.baidu.homework.common.utils;

import android.app.Activity;

/**
 * Leaves the app from one of its screens: every activity of the screen's task is finished.
 */
public final class AppExitUtil {

    private AppExitUtil() {
    }

    public static void exitApp(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.finishAffinity();
    }
}
