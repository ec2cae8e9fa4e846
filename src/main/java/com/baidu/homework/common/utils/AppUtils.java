package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** What the device says about other apps. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the app with the package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
