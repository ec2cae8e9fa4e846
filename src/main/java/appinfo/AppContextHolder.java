package appinfo;

import android.app.Application;

import com.baidu.homework.base.AppInitHelper;

/**
 * Facts about the running app for logs and reports.
 */
public final class AppContextHolder {

    /** The version name of the installed package, "" where it can't be read. */
    public static String getAppVersion() {
        Application app = AppInitHelper.getApplication();
        if (app == null) {
            return "";
        }
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
