package com.baidu.homework.base;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The running application, for code that has no Context at hand.
 */
public class AppContext {

    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static Context getContext() {
        Application application = getApplication();
        return application == null ? null : application.getApplicationContext();
    }

    /** True when the app is built debuggable. */
    public static boolean isDebug() {
        Application application = getApplication();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
