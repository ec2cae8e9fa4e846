package com.baidu.homework.framework;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * What the base activities and live pages ask of the running app: its context, its version name
 * and whether pages may draw under a translucent status bar.
 */
public class AppInitHelper {

    /** App-wide switch for translucent status bars; each activity still opts in on its own. */
    private static boolean translucentStatusEnabled = true;

    public static Context getContext() {
        Application app = com.baidu.homework.base.AppInitHelper.getApplication();
        return app;
    }

    /** The version name of the installed package, "" where it can't be read. */
    public static String getVersion() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isTranslucentStatusEnabled() {
        return translucentStatusEnabled;
    }
}
