package appinfo;

/**
 * Facts about the running app for logs and reports.
 */
public final class AppContextHolder {

    /** The version name of the installed package, "" where it can't be read. */
    public static String getAppVersion() {
        return com.baidu.homework.framework.AppInitHelper.getVersion();
    }
}
