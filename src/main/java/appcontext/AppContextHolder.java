package appcontext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.homework.base.AppContext;
import com.dradenor.parent.base.BaseLibApplication;

/**
 * app.AppContextHolder with the accessors its callers in other packages use: the running
 * application under its other names, the debug flag and the top activity. AppHolder.AppContextHolder,
 * base.AppContextHolder and common.AppContextHolder are the same class under other names. Its fields are copies of
 * app.AppContextHolder's, set again with them (not final, as there).
 */
public class AppContextHolder extends app.AppContextHolder {

    public static Application app = application;

    public static Context applicationContext = application;

    public static Context INSTANCE = application;

    protected AppContextHolder() {
    }

    public static Application getApplication() {
        return application;
    }

    public static Application get() {
        return application;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** True when the app is built debuggable. */
    public static boolean isDebug() {
        return AppContext.isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isRelease() {
        return !isDebug();
    }

    /** The activity last resumed, or null when none is alive. */
    public static Activity getTopActivity() {
        return BaseLibApplication.getTopActivity();
    }

    /** The installed package's version name, "" when it can't be read. */
    public static String getVersionName() {
        return com.baidu.homework.framework.AppInitHelper.getVersion();
    }

    /** The device id (cuid) the app reports with. */
    public static String getCuid() {
        return com.dradenor.infra.commoncore.InitApplication.getCuid();
    }
}
