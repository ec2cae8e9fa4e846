package appinfo;

/**
 * Facts about the running app for logs and reports.
 */
public final class AppContextHolder {

    /** The version name of the installed package, "" where it can't be read. */
    public static String getAppVersion() {
        return com.baidu.homework.framework.AppInitHelper.getVersion();
    }

    /** The install channel of the app. */
    public static String getChannel() {
        return app.AppHolder.getChannel();
    }

    /** The device id (cuid) the app reports with. */
    public static String getCuid() {
        return app.AppHolder.getCuid();
    }
}
