package com.baidu.homework.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The running Application and what the package says about itself.
 */
public class AppInitHelper {

    private static Application application;

    /** The running Application, as the framework records it for this process. */
    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return application;
    }

    /** The application's context (the running Application). */
    public static Context getContext() {
        return getApplication();
    }

    /** The version code of the installed package, 0 where it can't be read. */
    public static int getVersionCode() {
        Application app = getApplication();
        if (app == null) {
            return 0;
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The distribution channel this build was published through, as the app info reports it. */
    public static String getChannel2() {
        return com.dradenor.infra.commoncore.InitApplication.getChannel();
    }

    /** True in a QA or debug build: here, when the app is built debuggable. */
    public static boolean isQaOrDebug2() {
        return AppContext.isDebug();
    }
}
